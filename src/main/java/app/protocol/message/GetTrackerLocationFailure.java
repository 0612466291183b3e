/*
 * Failure event for a GetTrackerLocationRequest, which getRequest takes from the inherited event
 * field, returning null when absent or another type.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class GetTrackerLocationFailure extends BasicEvent {
	
	@Override
	public GetTrackerLocationRequest getRequest() {
		if(event instanceof GetTrackerLocationRequest) {
			return (GetTrackerLocationRequest)event;
		}
		return null;
	}

	@Override
	public String getTypeName() {
		return "GET_TRACKER_LOCATION_F";
	}
}
