/*
 * Success reply for an UpdateUserProfileRequest, carrying a UserProfile under the "data" key. The
 * buffer constructor lets the superclass read its fields and then parses the profile. writeTo
 * writes the common fields, then the profile map when present, then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.UserProfile;
import app.event.ChannelEvent;

public class UpdateUserProfileOk extends ChannelEvent {

    private UserProfile data;

    public UpdateUserProfileOk() {
        super(536871026, false);
    }

    public UpdateUserProfileOk(MessageBuffer buffer) throws Exception {
        super(536871026, buffer, false);
        this.readData(buffer);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // A profile that fails to parse is silently dropped, leaving data null so that writeTo
            // omits the "data" key.
            this.data = new UserProfile(buffer, "data", false);
        } catch (Exception ignored) {
        }
    }

    public UserProfile getData() {
        return this.data;
    }

    @Override
    public UpdateUserProfileRequest getRequest() {
        Event event = this.request;
        // Returns the stored request only when it is an UpdateUserProfileRequest; otherwise it
        // returns null.
        if (event != null && event instanceof UpdateUserProfileRequest) {
            return ((UpdateUserProfileRequest) event);
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "UPDATE_USER_PROFILE_OK_DEFAULT_R";
    }

    public void setData(UserProfile data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

}
