/*
 * Carries the error reply to a ring call request, holding a StatusResponse under the key "data"
 * that is either parsed from a buffer or set directly. writeTo emits the common channel fields and
 * then the payload map. getRequest returns the originating request only when it is a
 * CallRingRequest.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class CallRingError extends ChannelEvent {
    private StatusResponse data;

    /**
     * Any exception thrown while building the status is caught and ignored, so construction from a
     * buffer still succeeds and getData returns null.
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

    public CallRingError() {
        super(536871236, false);
    }

    @Override
    public CallRingRequest getRequest() {
        return (request != null && request instanceof CallRingRequest) ? (CallRingRequest) request : null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        writeCommonFields(b);
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public CallRingError(MessageBuffer b) throws Exception {
        super(536871236, b, false);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "CALL_RING_ERROR_DEFAULT_R";
    }
}
