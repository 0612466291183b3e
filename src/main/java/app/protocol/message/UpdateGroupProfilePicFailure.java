/*
 * Failure event whose getRequest returns the wrapped event as an UpdateGroupProfilePicRequest, or
 * null when it is absent or of another type.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class UpdateGroupProfilePicFailure extends BasicEvent {
    @Override
    public UpdateGroupProfilePicRequest getRequest() {
        return (event != null && event instanceof UpdateGroupProfilePicRequest) ? (UpdateGroupProfilePicRequest) event : null;
    }

    @Override
    public String getTypeName() {
        return "UPDATE_GROUP_PROFILE_PIC_F";
    }
}
