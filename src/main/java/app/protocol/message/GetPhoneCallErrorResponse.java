/*
 * Error response that carries a StatusResponse payload under "data" and is linked to the
 * GetPhoneCall request it answers. Built from a buffer, it passes the buffer to the superclass and
 * then parses the payload. writeTo emits the session fields, then the payload if there is one,
 * then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class GetPhoneCallErrorResponse extends ChannelEvent {
    private StatusResponse data;

    public GetPhoneCallErrorResponse() {
        // Passes the same type number and the flag true that the buffer constructor passes.
        super(536871254, true);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // A parse failure is swallowed, which leaves data null rather than failing construction.
        try {
            this.data = new StatusResponse(buffer, "data", false);
        }
        catch (Exception ex) { }
    }

    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public GetPhoneCall getRequest() {
        final Event res = this.request;

        // Null when no request is attached or when it is not a GetPhoneCall.
        if (res == null || !(res instanceof GetPhoneCall)) {
            return null;
        }

        return (GetPhoneCall)res;
    }

    public void setData(StatusResponse val) {
        this.data = val;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeSessionFields(buffer);

        final StatusResponse data = this.data;
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }

        return buffer.flush();
    }

    public GetPhoneCallErrorResponse(MessageBuffer buffer) throws Exception {
        super(536871254, buffer, true);

        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_PHONE_CALL_ERROR_DEFAULT_R";
    }
}
