/*
 * Error reply paired with GetUserCtkRequest, holding a StatusResponse under "data". Like the other
 * replies built with true, it writes the session fields first and then the status map when one is
 * set. The payload is parsed from a buffer or set directly.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class GetUserCtkError extends ChannelEvent {
    private StatusResponse data;

    /**
     * A failure while parsing the status is caught and ignored, so getData returns null
     * afterwards.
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

    public GetUserCtkError() {
        super(536870917, true);
    }

    @Override
    public GetUserCtkRequest getRequest() {
        return (request != null && request instanceof GetUserCtkRequest) ? (GetUserCtkRequest) request : null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        // Session fields precede the payload, matching the true flag passed in both constructors.
        writeSessionFields(b);
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public GetUserCtkError(MessageBuffer b) throws Exception {
        super(536870917, b, true);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "GET_USER_CTK_ERROR_DEFAULT_R";
    }
}
