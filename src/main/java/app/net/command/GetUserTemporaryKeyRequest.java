/*
 * Request carrying a user email, a challenge string and an IV string, posted to the session
 * getUserTK path below the remote address. The three values are written after the base fields
 * under userEmail, challenge and iV, and the decoding constructor reads them back in that order
 * through readFrom.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetUserTemporaryKeyRequest extends PhpEvent {

    private String challenge;
    private String iv;
    private String userEmail;

    public GetUserTemporaryKeyRequest() {
        super(285212901, true);
    }

    private void readFrom(MessageBuffer buffer) throws Exception {
        this.userEmail = buffer.readString("userEmail", null);
        this.challenge = buffer.readString("challenge", null);
        // The key is spelled iV, with a capital V, in both readFrom and writeTo; the two must keep
        // matching or the IV decodes as null.
        this.iv = buffer.readString("iV", null);
    }

    public String getChallenge() {
        return this.challenge;
    }

    public String getIv() {
        return this.iv;
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    @Override
    public String buildUrl(String remoteAddress) {
        return remoteAddress + "/session/getUserTK.php";
    }

    @Override
	public int writeTo(MessageBuffer buffer)
			throws Exception {
		super.writeTo(buffer);
		buffer.writeString("userEmail", this.userEmail);
		buffer.writeString("challenge", this.challenge);
		buffer.writeString("iV", this.iv);
		return buffer.flush();
	}
    
    /**
     * The arguments are the email, the challenge and then the IV; all three are stored as given
     * without checks.
     */
    public GetUserTemporaryKeyRequest(String userEmail, String challenge, String iv) {
        super(285212901, true);
        this.userEmail = userEmail;
        this.challenge = challenge;
        this.iv = iv;
    }

    public GetUserTemporaryKeyRequest(MessageBuffer buffer) throws Exception {
        super(285212901, buffer, true);
        readFrom(buffer);
    }

    @Override
    public String getTypeName() {
        return "GET_USER_TEMPORARY_KEY";
    }
}
