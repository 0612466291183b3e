/*
 * Failure event for a ListGroupAdminsRequest; getRequest returns the inherited event narrowed to
 * that type, or null.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class RestListGroupAdminsF extends BasicEvent {
	
	
	@Override
	public ListGroupAdminsRequest getRequest() {
		PhpEvent event = this.event;
		if(event != null && event instanceof ListGroupAdminsRequest) {
			return (ListGroupAdminsRequest)event;
		} else { 
			return null;
		}
	}
	@Override
	public String getTypeName() { 
		return "REST_LIST_GROUP_ADMINS_F";
	}
}
