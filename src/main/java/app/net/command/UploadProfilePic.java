/*
 * Request that uploads two profile-picture byte arrays, a normal one and an XL one, to
 * commands/updateProfilePic.php under the given base URL. writeTo passes each array to
 * writeEncoded under its own key, and the buffer constructor reads both back with readBytes. Every
 * constructor passes true as the second superclass argument, unlike the other PhpEvent requests
 * beside it, which pass false.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UploadProfilePic extends PhpEvent {
    /**
     * Held only in memory. writeTo does not send it and readFields does not restore it, so it is
     * null after a round trip through a buffer.
     */
    private String profilePicMd5;
    private byte[] profilePic;
    private byte[] profilePicXL;

    public UploadProfilePic() {
        super(           285212719, true);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        profilePic = buffer.readBytes("profilePic");
        profilePicXL = buffer.readBytes("profilePicXL");
    }

    public byte[] getProfilePic() {
        return this.profilePic;
    }

    public String getProfilePicMd5() {
        return this.profilePicMd5;
    }

    public byte[] getProfilePicXL() {
        return this.profilePicXL;
    }

    public void setProfilePic(byte[] profilePic) {
        this.profilePic = profilePic;
    }

    public void setProfilePicMd5(String profilePicMd5) {
        this.profilePicMd5 = profilePicMd5;
    }

    public void setProfilePicXL(byte[] profilePicXL) {
        this.profilePicXL = profilePicXL;
    }

    @Override
    public String buildUrl(String baseUrl) {
        return baseUrl + "/commands/updateProfilePic.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        // The key name is also passed as the third argument, once for each of the two arrays.
        buffer.writeEncoded("profilePic", this.profilePic, "profilePic");
        buffer.writeEncoded("profilePicXL", this.profilePicXL, "profilePicXL");
        return buffer.flush();
    }

    public UploadProfilePic(byte[] profilePic, byte[] profilePicXL, String profilePicMd5) {
        super(285212719, true);
        this.profilePic = profilePic;
        this.profilePicXL = profilePicXL;
        this.profilePicMd5 = profilePicMd5;
    }

    public UploadProfilePic(MessageBuffer buffer) throws Exception {
        super(285212719, buffer, true);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "UPLOAD_PROFILE_PIC";
    }
}
