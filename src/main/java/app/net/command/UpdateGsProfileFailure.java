/*
 * Failure reply with no fields; its type name UPDATE_GS_PROFILE_F identifies it.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class UpdateGsProfileFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "UPDATE_GS_PROFILE_F";
    }
}
