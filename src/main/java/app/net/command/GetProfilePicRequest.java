/*
 * Request for a profile picture, identified by an sbCode and a picture MD5 plus an integer image
 * size, posted to the getProfilePic command path below the remote address. Its three values are
 * written under the keys SBCode, profilePicMd5 and XL, in that order, after the base fields.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetProfilePicRequest extends PhpEvent {

    private String profilePicMd5;
    private String sbCode;
    private int imageSize;

    public GetProfilePicRequest() {
        super(285212709, true);
    }

    private void readFrom(MessageBuffer buffer) throws Exception {
        this.sbCode = buffer.readString("SBCode", null);
        this.profilePicMd5 = buffer.readString("profilePicMd5", null);
        // imageSize is carried under the key XL, which writeTo also uses; without that key the
        // size decodes as 0.
        this.imageSize = buffer.readIntOr("XL", 0);
    }

    public int getImageSize() {
        return this.imageSize;
    }

    public String getProfilePicMd5() {
        return this.profilePicMd5;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setProfilePicMd5(String profilePicMd5) {
        this.profilePicMd5 = profilePicMd5;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    @Override
    public String buildUrl(String remoteAddress) {
        return remoteAddress + "/commands/getProfilePic.php";
    }

    @Override
	public int writeTo(MessageBuffer buffer)
			throws Exception {
		super.writeTo(buffer);
		buffer.writeString("SBCode", this.sbCode);
		buffer.writeString("profilePicMd5", this.profilePicMd5);
		buffer.writeInt("XL", this.imageSize);
		return buffer.flush();
	}
    
    /**
     * The parameter order is sbCode, then the MD5, then the size, matching the order in which the
     * fields are written.
     */
    public GetProfilePicRequest(String sbCode, String profilePicMd5, int imageSize) {
        super(285212709, true);
        this.sbCode = sbCode;
        this.profilePicMd5 = profilePicMd5;
        this.imageSize = imageSize;
    }

    public GetProfilePicRequest(MessageBuffer buffer) throws Exception {
        super(285212709, buffer, true);
        readFrom(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_PROFILE_PIC";
    }
}
