/*
 * Failure reply with no fields; its type name GET_PROFILE_PIC_F identifies it.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetProfilePicFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "GET_PROFILE_PIC_F";
    }
}
