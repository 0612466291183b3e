package app.protocol.message;

import app.event.BasicEvent;

/*
	This is an actual command we will get from the server.
*/
public class RestBanUserFromGroupFailure extends BasicEvent {

    @Override
    public RestBanUserFromGroup getRequest()
    {
        // Returns the triggering event only if it is a RestBanUserFromGroup; otherwise returns
        // null.
        if(event != null && event instanceof RestBanUserFromGroup)
        {
            return (RestBanUserFromGroup)event;
        }
        return null;
    }
	
	@Override
	public String getTypeName() {
		return "REST_BAN_USER_FROM_GROUP_F";
	}
}
