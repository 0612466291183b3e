package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Sent when the server failed to update the location of the client.
 */
public class UpdateLocationFailure extends RequestMessage {

    /**
     * Carries no fields of its own; the type name alone identifies this failure.
     */
    @Override
    public String getTypeName() {
        return "UPDATE_LOCATION_F";
    }
}
