package app.net.command;

import app.api.contract.RequestMessage;

/**
 * informs the client that something went wrong with the vote process
 */
public class VoteSbCodeFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        // Type name only; this failure carries no fields of its own.
        return "VOTE_SB_CODE_F";
    }
}
