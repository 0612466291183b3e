/*
 * Failure message that only supplies its type name to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class RegisterAccountFail extends RequestMessage {
    @Override
    public String getTypeName() {
        return "REGISTER_ACCOUNT_V3_F";
    }
}
