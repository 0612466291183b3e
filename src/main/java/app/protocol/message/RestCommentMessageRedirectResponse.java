/*
 * Response message carrying an optional BackendTopologyConfig under "data". Both constructors set
 * the inherited enabled field to true after the superclass call. writeTo writes only the "data"
 * map and calls no common-field writer, so the payload is the whole output.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * Contained value of the "data" field is of type {@link BackendTopologyConfig}.
 */
public class RestCommentMessageRedirectResponse extends ChannelEvent {

    private BackendTopologyConfig data;


    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Parsing errors for the BackendTopologyConfig are ignored, leaving data null.
            data = new BackendTopologyConfig(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public RestCommentMessageRedirectResponse() {
        super(536936727, false);
        enabled = true;
    }

    public RestCommentMessageRedirectResponse(final MessageBuffer buffer) throws Exception {
        super(536936727, buffer, false);
        // enabled is assigned before readData, so it is already true even if the payload fails to
        // parse.
        enabled = true;
        readData(buffer);
    }

    public BackendTopologyConfig getData() {
        return this.data;
    }

    @Override
    public RestCommentMessage getRequest() {
        Event req = request;
        if (req == null) { return null; }
        // Returns the request only when it is a RestCommentMessage, otherwise null.
        if (req instanceof RestCommentMessage) { return (RestCommentMessage)req; }
        return null;
    }

    public void setData(final BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        final BackendTopologyConfig data = this.data;
        // With data null, nothing is written before flush.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "REST_COMMENT_MESSAGE_REDIRECT_DEFAULT_R";
    }
}
