/*
 * Carries a user's profile as a ScriptEvent with type code 285212714. A User object travels as a
 * map under the key "V1". Writing converts the User with toMap. Reading builds a new User from the
 * same key.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.User;

/**
 * Response carrying the user's full profile data.
 */
public class UploadProfileDataResponse extends ScriptEvent {

    private User userProfileData;

    public UploadProfileDataResponse() {
        super(285212714, false);
    }

    private void readFields(MessageBuffer controlBuffer) throws Exception {

        // Any exception while building the User is caught, so userProfileData stays null and the
        // surrounding constructor still completes.
        try {
            this.userProfileData = new User(controlBuffer, "V1", false);
        } catch (Exception ex) {
        }

    }

    public User getUserProfileData() {
        return userProfileData;
    }

    public void setUserProfileData(User userProfileData) {
        this.userProfileData = userProfileData;
    }

    @Override
    public int writeTo(MessageBuffer controlBuffer) throws Exception {
        super.writeTo(controlBuffer);

        // When there is no profile, "V1" is left out entirely, so a reader gets no profile map.
        if (userProfileData != null) {
            controlBuffer.writeMap("V1", userProfileData.toMap());
        }

        return controlBuffer.flush();
    }

    public UploadProfileDataResponse(MessageBuffer eventBuffer) throws Exception {
        super(285212714, eventBuffer, false);
        readFields(eventBuffer);
    }

    @Override
    public String getTypeName() {
        return "UPLOAD_PROFILE_DATA_R";
    }
}
