/*
 * Failure event tied to a GetUsersByLocationRequest; getRequest gives back the inherited event
 * only when it has that type, otherwise null.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class GetUsersLlF extends BasicEvent {
	
	
	@Override
	public GetUsersByLocationRequest getRequest() {
		PhpEvent event = this.event;
		if(event != null && event instanceof GetUsersByLocationRequest) {
			return (GetUsersByLocationRequest)event;
		} else { 
			return null;
		}
	}
	@Override
	public String getTypeName() { 
		return "GET_USERS_LL_F";
	}
}
