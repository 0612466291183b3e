/*
 * Failure event for a GeoFromAddressRequest; getRequest recovers it from the inherited event
 * field, or null for any other type.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class GeoFromAddressFailure extends BasicEvent {
	
	@Override
	public GeoFromAddressRequest getRequest() {
		if(event instanceof GeoFromAddressRequest) {
			return (GeoFromAddressRequest)event;
		}
		return null;
	}

	@Override
	public String getTypeName() {
		return "GEO_FROM_ADDRESS_F";
	}
}
