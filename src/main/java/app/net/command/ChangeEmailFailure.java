/*
 * Request message with no fields whose only behaviour is the type name CHANGE_EMAIL_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class ChangeEmailFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "CHANGE_EMAIL_F";
    }
}
