/*
 * Failure event for an invite-user-to-group REST call with no payload of its own; it only narrows
 * the inherited event link and reports its type name.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class InviteUserToGroupFailure2 extends BasicEvent {
    
    public InviteUserToGroupFailure2() {
        super();
    }

    @Override
    public RestInviteUserToGroupRequest getRequest() 
    {
        PhpEvent req = event;
        // Yields null both when no event is linked and when the linked event is another type.
        if (req != null && req instanceof RestInviteUserToGroupRequest) 
        {
            return (RestInviteUserToGroupRequest) req;
        } 
        else 
        {
            return null;
        }
    }
    
	@Override
	public String getTypeName() {
		return "REST_INVITE_USER_TO_GROUP_F";
	}
    
}
