/*
 * Holds an AttachmentMessage payload for a channel response and links back to the request that
 * produced it. The buffer constructor hands the buffer to the superclass first and then lets
 * readData parse the "data" entry; writeTo emits the common fields, then the payload map under the
 * same key, then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.AttachmentMessage;
import app.event.ChannelEvent;

public class CloudAttachmentActionOkResponse extends ChannelEvent {
    private AttachmentMessage data;

    public CloudAttachmentActionOkResponse() {
        super(536870948, false);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // Any exception while parsing is caught and dropped, so a missing or malformed payload
        // leaves data null and the constructor still succeeds.
        try {
            this.data = new AttachmentMessage(buffer, "data", false);
        }
        catch (Exception ex) { }
    }

    public AttachmentMessage getData() {
        return this.data;
    }

    @Override
    public CloudAttachmentActionRequest getRequest() {
        final Event res = this.request;

        // Returns null both when no request is attached and when the attached event is of another
        // type, so callers must check for null.
        if (res == null || !(res instanceof CloudAttachmentActionRequest)) {
            return null;
        }

        return (CloudAttachmentActionRequest)res;
    }

    public void setData(AttachmentMessage val) {
        this.data = val;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);

        final AttachmentMessage data = this.data;
        // When data is null, no "data" entry is written at all; an empty map is not written in its
        // place.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }

        return buffer.flush();
    }

    public CloudAttachmentActionOkResponse(MessageBuffer buffer) throws Exception {
        super(536870948, buffer, false);

        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "CLOUD_ATTACHMENT_ACTION_OK_DEFAULT_R";
    }
}
