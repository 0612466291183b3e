package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Command sent to the command API endpoint. The API key travels under the "channel" key, and
 * writeCommonFields is not used.
 */
public class GetProfilePic extends PhpEvent {

    /**
     * Profile Pic identifier
     */
    private String profilePicId;

    /**
     * Whether to get the large version of the image (ON) or not (OFF)
     */
    private String largeVersion;

    /**
     * Creates an empty instance
     */
    public GetProfilePic() {
        // An empty instance leaves largeVersion null. isLargeVersion reads that as false, and
        // writeTo passes it on unchanged.
        super(536871046, true);
    }

    /**
     * Mirrors writeTo: the API key is restored from "channel". The fixed "command" key is not read
     * back.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        setApiKey(buffer.readString("channel", null));
        profilePicId = buffer.readString("profile_pic", null);
        largeVersion = buffer.readString("xl", null);
    }

    /**
     * @return Whether to get the large version of the image
     */
    public boolean isLargeVersion() {
        // Only the exact string "ON" selects the large version; null or "OFF" reads as false.
        if ("ON".equals(largeVersion)) {
            return true;
        }
        return false;
    }

    /**
     * @return Profile Pic identifier
     */
    public String getProfilePicId() {
        return profilePicId;
    }

    /**
     * @param largeVersion Whether to get the large version of the image
     */
    public void setLargeVersion(boolean largeVersion) {
        if (largeVersion) {
            this.largeVersion = "ON";
        } else {
            this.largeVersion = "OFF";
        }
    }

    /**
     * @param profilePicId Profile Pic identifier
     */
    public void setProfilePicId(String profilePicId) {
        this.profilePicId = profilePicId;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // The path is appended as is, so a baseUrl ending in "/" yields a double slash.
        return baseUrl + "/public-api/commands/command-api.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // The command name is a constant here rather than a stored field.
        buffer.writeString("channel", getApiKey());
        buffer.writeString("command", "getProfilePic");
        buffer.writeString("profile_pic", profilePicId);
        buffer.writeString("xl", largeVersion);
        return buffer.flush();
    }

    public GetProfilePic(final MessageBuffer buffer) throws Exception {
        super(536871046, buffer, true);
        readFields(buffer);
    }

    /**
     * @param profilePicId Profile Pic identifier
     * @param largeVersion Whether to get the large version of the image
     */
    public GetProfilePic(String profilePicId, boolean largeVersion) {
        super(536871046, true);
        this.profilePicId = profilePicId;
        if (largeVersion) {
            this.largeVersion = "ON";
        } else {
            this.largeVersion = "OFF";
        }
    }

    @Override
    public String getTypeName() {
        return "GET_PROFILE_PIC";
    }
}
