/*
 * Request message with no fields whose only behaviour is the type name GET_USER_SETTINGS_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetUserSettingsFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "GET_USER_SETTINGS_F";
    }
}
