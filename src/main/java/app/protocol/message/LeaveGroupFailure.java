/*
 * Failure event for leaving a group, exposing the failed request.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class LeaveGroupFailure extends BasicEvent {
    @Override
    public String getTypeName() {
        return "LEAVE_GROUP_F";
    }

    @Override
    public LeaveGroupRequest getRequest() {
        final PhpEvent request = this.event;
        // Null unless the inherited event field holds a LeaveGroupRequest.
        if ((request != null) && (request instanceof LeaveGroupRequest)) {
            return (LeaveGroupRequest) request;
        }
        return null;
    }
}
