/*
 * Marks a failed group invitation; getRequest returns the triggering event cast to
 * InviteUserToGroupRequest, or null when it is missing or of another type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class InviteUserToGroupFailure extends BasicEvent {
    @Override
    public InviteUserToGroupRequest getRequest() {
        PhpEvent e = this.event;
        if (e != null && e instanceof InviteUserToGroupRequest) {
            return (InviteUserToGroupRequest)e;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "INVITE_USER_TO_GROUP_F";
    }
}
