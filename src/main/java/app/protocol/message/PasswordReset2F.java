/*
 * Failure event for a PasswordResetRequest; getRequest returns the inherited event cast to it, or
 * null.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class PasswordReset2F extends BasicEvent {
	
	
	@Override
	public PasswordResetRequest getRequest() {
		PhpEvent event = this.event;
		if(event != null && event instanceof PasswordResetRequest) {
			return (PasswordResetRequest)event;
		} else { 
			return null;
		}
	}
	@Override
	public String getTypeName() { 
		return "PASSWORD_RESET_2_F";
	}
}
