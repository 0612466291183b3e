/*
 * Failure event linked to a RestContactRequest through the inherited event field; getRequest
 * returns null if none or a different type.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class RestContactRequestFailure extends BasicEvent {
	
	@Override
	public RestContactRequest getRequest() {
		if(event instanceof RestContactRequest) {
			return (RestContactRequest)event;
		}
		return null;
	}

	@Override
	public String getTypeName() {
		return "REST_CONTACT_REQUEST_F";
	}
}
