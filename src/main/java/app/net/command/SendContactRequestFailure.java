package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Failure message that adds only its type name to RequestMessage.
 */
public class SendContactRequestFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        return "SEND_CONTACT_REQUEST_F";
    }
}
