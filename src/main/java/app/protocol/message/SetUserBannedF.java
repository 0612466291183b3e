/*
 * Failure event for a SetUserBannedRequest; getRequest gives the inherited event only if it has
 * that type, otherwise null.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class SetUserBannedF extends BasicEvent {
	
	
	@Override
	public SetUserBannedRequest getRequest() {
		PhpEvent event = this.event;
		if(event != null && event instanceof SetUserBannedRequest) {
			return (SetUserBannedRequest)event;
		} else { 
			return null;
		}
	}
	@Override
	public String getTypeName() { 
		return "SET_USER_BANNED_F";
	}
}
