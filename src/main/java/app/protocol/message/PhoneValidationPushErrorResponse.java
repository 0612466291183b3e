/*
 * Error response that carries a StatusResponse under "data" and is linked to its
 * PhoneValidationPush request. Construction from a buffer passes the buffer to the superclass and
 * then parses the payload. writeTo emits the session fields, then the payload if it is present,
 * then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class PhoneValidationPushErrorResponse extends ChannelEvent {
    private StatusResponse data;

    public PhoneValidationPushErrorResponse() {
        // Uses the same type number and the true flag as the buffer constructor.
        super(536871143, true);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // Any exception here is swallowed, so data stays null on a missing or bad entry.
        try {
            this.data = new StatusResponse(buffer, "data", false);
        }
        catch (Exception ex) { }
    }

    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public PhoneValidationPush getRequest() {
        final Event res = this.request;

        // Null when absent or not a PhoneValidationPush.
        if (res == null || !(res instanceof PhoneValidationPush)) {
            return null;
        }

        return (PhoneValidationPush)res;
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

    public PhoneValidationPushErrorResponse(MessageBuffer buffer) throws Exception {
        super(536871143, buffer, true);

        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "PHONE_VALIDATION_PUSH_ERROR_DEFAULT_R";
    }
}
