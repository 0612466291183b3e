package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Informs the client that the like request has failed
 */
public class SbLikeFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        // Type name only; this failure carries no fields of its own.
        return "SB_LIKE_F";
    }
}
