/*
 * Failure event for an UpdateUserProfileRequest. getRequest returns the stored event cast to that
 * type, or null when it is missing or of a different type.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class UpdateUserProfileFailure extends BasicEvent {

    // Related requests
    @Override
    public UpdateUserProfileRequest getRequest() {
        if (this.event != null && this.event instanceof UpdateUserProfileRequest)
            return (UpdateUserProfileRequest) this.event;
        return null;
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "UPDATE_USER_PROFILE_F";
    }
}
