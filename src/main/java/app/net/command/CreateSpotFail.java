/*
 * Failure message that adds nothing to RequestMessage but its type name.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class CreateSpotFail extends RequestMessage {
    @Override
    public String getTypeName() {
        return "CREATE_SPOT_F";
    }
}
