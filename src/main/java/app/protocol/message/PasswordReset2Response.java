/*
 * Success reply to a PasswordResetRequest with no payload. Unlike most replies here, both
 * constructors pass true as the last superclass argument, and writeTo writes the session fields
 * rather than the common fields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class PasswordReset2Response extends ChannelEvent {
    @Override
    public String getTypeName() {
        return "PASSWORD_RESET_2_OK_DEFAULT_R";
    }

    @Override
    public PasswordResetRequest getRequest() {
        final Event request = this.request;
        // Null when nothing is attached or the request is not a PasswordResetRequest.
        if ((request != null) && (request instanceof PasswordResetRequest)) {
            return (PasswordResetRequest) request;
        }
        return null;
    }

    @Override
    public int writeTo(final MessageBuffer output) throws Exception {
        // Session fields are written here instead of common fields, which matches the true flag
        // used by both constructors.
        writeSessionFields(output);
        return output.flush();
    }

    private void readExtra(final MessageBuffer input) throws Exception {
    }

    public PasswordReset2Response(final MessageBuffer input) throws Exception {
        // The true flag matches the no-argument constructor; keep the two the same.
        super(536871065, input, true);
        readExtra(input);
    }

    public PasswordReset2Response() {
        super(536871065, true);
    }
}
