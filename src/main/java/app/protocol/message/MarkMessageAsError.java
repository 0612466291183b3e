/*
 * Error reply paired with MarkMessageAsRequest, holding a StatusResponse under "data". The status
 * is parsed from a buffer or assigned with the setter. writeTo writes the common channel fields
 * and then the payload map only when data is set.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class MarkMessageAsError extends ChannelEvent {
    private StatusResponse data;

    /**
     * Construction from a buffer never fails because of the payload: any exception here is caught
     * and ignored, and data stays null.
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

    public MarkMessageAsError() {
        super(536871003, false);
    }

    @Override
    public MarkMessageAsRequest getRequest() {
        return (request != null && request instanceof MarkMessageAsRequest) ? (MarkMessageAsRequest) request : null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        writeCommonFields(b);
        // The null check keeps toMap from being called on a missing payload.
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public MarkMessageAsError(MessageBuffer b) throws Exception {
        super(536871003, b, false);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "MARK_MESSAGE_AS_ERROR_DEFAULT_R";
    }
}
