/*
 * Error reply to a security token request, holding a StatusResponse under "data". Both
 * constructors pass true to the superclass. writeTo begins with writeSessionFields rather than
 * writeCommonFields and then adds the status map when it is present. getRequest narrows to
 * GetSecurityTokenRequest or returns null.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class GetSecurityTokenError extends ChannelEvent {
    private StatusResponse data;

    /**
     * Any exception from building the status is caught and ignored, which leaves data null.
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

    public GetSecurityTokenError() {
        super(536871134, true);
    }

    @Override
    public GetSecurityTokenRequest getRequest() {
        return (request != null && request instanceof GetSecurityTokenRequest) ? (GetSecurityTokenRequest) request : null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        // Session fields come first here, before the optional payload.
        writeSessionFields(b);
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public GetSecurityTokenError(MessageBuffer b) throws Exception {
        super(536871134, b, true);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "GET_SECURITY_TOKEN_ERROR_DEFAULT_R";
    }
}
