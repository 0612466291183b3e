/*
 * Failure event for a ListUserContactsRequest; getRequest narrows the inherited event to that type
 * or returns null.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class ListUserContactsF extends BasicEvent {
	
	
	@Override
	public ListUserContactsRequest getRequest() {
		PhpEvent event = this.event;
		if(event != null && event instanceof ListUserContactsRequest) {
			return (ListUserContactsRequest)event;
		} else { 
			return null;
		}
	}
	@Override
	public String getTypeName() { 
		return "LIST_USER_CONTACTS_F";
	}
}
