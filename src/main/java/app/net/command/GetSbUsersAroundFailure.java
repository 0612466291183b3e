package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Informs the client that the getSBUsersAround operation failed.
 */
public class GetSbUsersAroundFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        // Type name only; this failure carries no fields of its own.
        return "GET_SB_USERS_AROUND_F";
    }
}
