/*
 * Request message holding four optional strings: an attachment, a collection, an action and a new
 * name. The values come from a buffer through the buffer constructor, or from the four-argument
 * constructor or the setters. writeTo emits the common fields and then the four strings, under the
 * same keys that readFields looks up.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class CloudAttachmentActionRequest extends PhpEvent {
    private String attachment;
    private String collection;
    private String action;
    private String newName;

    public CloudAttachmentActionRequest() {
        super(536870947, false);
    }

    /**
     * A missing key reads as null, the default passed to each call. The new name uses the wire key
     * "new_name", not the field name.
     */
    private void readFields(MessageBuffer b) throws Exception {
        attachment = b.readString("attachment", null);
        collection = b.readString("collection", null);
        action = b.readString("action", null);
        newName = b.readString("new_name", null);
    }

    public String getAction() {
        return action;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getCollection() {
        return collection;
    }

    public String getNewName() {
        return newName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        writeCommonFields(b);
        b.writeString("attachment", attachment);
        b.writeString("collection", collection);
        b.writeString("action", action);
        // These keys must match the ones in readFields. If one is renamed here only, the reading
        // side gets null for that value.
        b.writeString("new_name", newName);
        return b.flush();
    }

    public CloudAttachmentActionRequest(MessageBuffer b) throws Exception {
        super(536870947, b, false);
        readFields(b);
    }

    /**
     * The message is built without reading a buffer, so any argument passed as null stays null and
     * is written as such by writeTo.
     */
    public CloudAttachmentActionRequest(String attachment, String collection, String action, String newName) {
        super(536870947, false);
        this.attachment = attachment;
        this.collection = collection;
        this.action = action;
        this.newName = newName;
    }

    @Override
    public String getTypeName() {
        return "CLOUD_ATTACHMENT_ACTION";
    }
}
