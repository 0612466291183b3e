/*
 * REST PhpEvent that posts a comment: buildUrl appends the REST endpoint path, and writeTo sends a
 * fixed command name, the API key, message, text and an attachments list. readFields reads back
 * the API key, message, text and attachments, but not the command name. All three constructors set
 * enabled to true. No common fields are written.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;
import java.util.List;

public class RestCommentMessage extends PhpEvent {

    // Fields
    private List<String> attachments;
    private String message;
    private String text;

    public RestCommentMessage() {
        super(536871189, false);
        this.enabled = true;
    }

    /**
     * Parsing order follows writeTo, apart from command, which is written but never read.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        // The API key travels under api_key here, unlike GoOldOrNew, which uses channel.
        setApiKey(buffer.readString("api_key", null));
        this.message = buffer.readString("message", null);
        this.text = buffer.readString("text", null);
        // If the attachments list cannot be read, the error is ignored and attachments stays null.
        try {
            this.attachments = buffer.readStringList("attachments", false);
        } catch (Exception e) {
        }
    }

    // Getters
    public List<String> getAttachments() {
        return this.attachments;
    }

    public String getMessage() {
        return this.message;
    }

    public String getText() {
        return this.text;
    }

    // Setters
    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String buildUrl(String basicUrl) {
        return basicUrl + "/public-api/restful/rest-api.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // The command name is written first, before the API key.
        buffer.writeString("command", "RESTCommentMessage");
        buffer.writeString("api_key", getApiKey());
        buffer.writeString("message", message);
        buffer.writeString("text", text);
        buffer.writeCollection("attachments", attachments);
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public RestCommentMessage(MessageBuffer buffer) throws Exception {
        super(536871189, buffer, false);
        // enabled is set after the superclass has read the buffer and before readFields runs.
        this.enabled = true;
        readFields(buffer);
    }

    /**
     * This constructor initializes all required fields immediately after
     * construction.
     */
    public RestCommentMessage(String message, String text, List<String> attachments) {
        super(536871189, false);
        this.enabled = true;
        this.message = message;
        this.text = text;
        // The caller's list is stored by reference, so later changes to it show up when the event
        // is written.
        this.attachments = attachments;
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "REST_COMMENT_MESSAGE";
    }
}
