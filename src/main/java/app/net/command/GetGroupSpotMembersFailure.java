/*
 * Failure reply with no fields; its type name GET_GROUP_SPOT_MEMBERS_F identifies it.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetGroupSpotMembersFailure extends RequestMessage {

    @Override
    public String getTypeName() {
        return "GET_GROUP_SPOT_MEMBERS_F";
    }
}
