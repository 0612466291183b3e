package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Informs the client that the account registration failed
 */
public class RegisterAccountFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        // Type name only; this failure carries no fields of its own.
        return "REGISTER_ACCOUNT_F";
    }
}
