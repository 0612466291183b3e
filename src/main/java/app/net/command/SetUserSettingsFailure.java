package app.net.command;

import app.api.contract.RequestMessage;

/**
 * informs the client that setting the user settings failed
 */
public class SetUserSettingsFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        // Type name only; this failure carries no fields of its own.
        return "SET_USER_SETTINGS_F";
    }
}
