/*
 * Failure reply that resolves its inherited event as an UpdateGpsTrackerProfileCommand when it is
 * one, and returns null when the event is missing or of any other type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class UpdateGpsTrackerProfileFailed extends BasicEvent {

    @Override
    public UpdateGpsTrackerProfileCommand getRequest() {
        PhpEvent request = this.event;
        if (request != null && request instanceof UpdateGpsTrackerProfileCommand) {
            return ((UpdateGpsTrackerProfileCommand) request);
        }
        return null;
    }
    
    @Override
    public String getTypeName() {
        return "UPDATE_GPS_TRACKER_PROFILE_F";
    }
}
