/*
 * Failure event whose getRequest gives the wrapped event as a SetTrackerLocationsRequest, or null
 * when it is absent or of another type.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class RestSetTrackerLocationsFailure extends BasicEvent {
    @Override
    public SetTrackerLocationsRequest getRequest() {
        return (event != null && event instanceof SetTrackerLocationsRequest) ? (SetTrackerLocationsRequest) event : null;
    }

    @Override
    public String getTypeName() {
        return "REST_SET_TRACKER_LOCATIONS_F";
    }
}
