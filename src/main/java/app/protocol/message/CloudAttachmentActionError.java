/*
 * Error reply carrying an optional StatusResponse under the key "data". Decoding runs the
 * superclass constructor first and then readData. Encoding writes the common fields, then the data
 * map only when data is non-null, then flushes. getRequest narrows the stored request to
 * CloudAttachmentActionRequest, or gives null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class CloudAttachmentActionError extends ChannelEvent {

    private StatusResponse data;

    public CloudAttachmentActionError() {
        super(536870949, false);
    }

    /**
     * Because the failure is swallowed, a payload without a usable data entry still decodes, and
     * getData then returns null.
     */
    private void readData(final MessageBuffer messagePayload) throws Exception {
        try { data = new StatusResponse(messagePayload, "data", false); } catch (Exception e) { /* missing or malformed data is left null */ }
    }

    public StatusResponse getData() {
        return data;
    }

    @Override
    public CloudAttachmentActionRequest getRequest() {
        final Event event = this.request;
        if (event == null) {
            return null;
        }
        if (event instanceof CloudAttachmentActionRequest) {
            return (CloudAttachmentActionRequest) event;
        }
        return null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    /**
     * The result is whatever flush returns. A null data field leaves the data key out of the
     * output.
     */
    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        writeCommonFields(messagePayload);
        if (data != null) {
            messagePayload.writeMap("data", data.toMap());
        }
        return messagePayload.flush();
    }

    public CloudAttachmentActionError(MessageBuffer messagePayload) throws Exception {
        super(536870949, messagePayload, false);
        readData(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "CLOUD_ATTACHMENT_ACTION_ERROR_DEFAULT_R";
    }
}
