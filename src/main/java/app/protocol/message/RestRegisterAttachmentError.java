/*
 * Error reply whose getRequest narrows the stored request to RegisterAttachmentRequest. It carries
 * a StatusResponse under "data", parsed from a buffer or set directly. Both constructors set
 * enabled to true after the superclass call. writeTo writes only the status map, without the
 * common channel fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class RestRegisterAttachmentError extends ChannelEvent {
    private StatusResponse data;

    /**
     * An exception while building the status is caught and ignored, so data remains null.
     */
    private void readData(MessageBuffer b) throws Exception {
        try {
            data = new StatusResponse(b, "data", false);
        } catch (Exception torpedo) {
        }
    }

    public StatusResponse getData() {
        return data;
    }

    public RestRegisterAttachmentError() {
        super(536871224, false);
        enabled = (true);
    }

    @Override
    public RegisterAttachmentRequest getRequest() {
        return (request != null && request instanceof RegisterAttachmentRequest) ? (RegisterAttachmentRequest) request : null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        // Nothing but the flush happens when data is null, because no common fields are written
        // first.
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public RestRegisterAttachmentError(MessageBuffer b) throws Exception {
        super(536871224, b, false);
        enabled = (true);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "REST_REGISTER_ATTACHMENT_ERROR_DEFAULT_R";
    }
}
