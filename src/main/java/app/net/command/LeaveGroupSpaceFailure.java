/*
 * Adds nothing to RequestMessage but the fixed type name LEAVE_GS_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class LeaveGroupSpaceFailure extends RequestMessage {
    @Override
    public String getTypeName() {
        return "LEAVE_GS_F";
    }
}
