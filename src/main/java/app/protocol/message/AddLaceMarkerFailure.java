/*
 * Failure event for an AddLaceMarkerRequest. getRequest casts the stored event back to that type,
 * and gives null when there is no event or it is of another type.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class AddLaceMarkerFailure extends BasicEvent {

    // Related requests
    @Override
    public AddLaceMarkerRequest getRequest() {
        if (this.event != null && this.event instanceof AddLaceMarkerRequest)
            return (AddLaceMarkerRequest) this.event;
        return null;
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "ADD_LACE_MARKER_F";
    }
}
