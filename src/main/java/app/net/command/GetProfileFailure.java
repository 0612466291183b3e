/*
 * Request message with no fields whose only behaviour is the type name GET_PROFILE_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetProfileFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "GET_PROFILE_F";
    }
}
