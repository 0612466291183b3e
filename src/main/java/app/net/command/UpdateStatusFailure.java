package app.net.command;

import app.api.contract.RequestMessage;

/**
 * informs the client that the update status operation failed
 */
public class UpdateStatusFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        // Type name only; this failure carries no fields of its own.
        return "UPDATE_STATUS_F";
    }
}
