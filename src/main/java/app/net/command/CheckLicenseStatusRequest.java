/*
 * Request carrying one user email, written under the key userEmail after the base fields and sent
 * to a fixed path appended to the caller's remote address. It can be built empty, from an email,
 * or decoded from a MessageBuffer.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class CheckLicenseStatusRequest extends PhpEvent {

    private String userEmail;

    public CheckLicenseStatusRequest() {
        super(285212891, true);
        setRootWebserver(true);
    }

    /**
     * Called only from the buffer constructor, after the superclass has read its part; a missing
     * userEmail leaves the field null.
     */
    private void readFrom(MessageBuffer buffer) throws Exception {
        this.userEmail = buffer.readString("userEmail", null);
    }

    public String getUserEmail() {
        return this.userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    @Override
    public String buildUrl(String remoteAddress) {
        // No separator is added, so a remoteAddress ending in a slash gives two slashes before the
        // path.
        return remoteAddress + "/public-api/checkLicenseStatus.php";
    }
    
    @Override
	public int writeTo(MessageBuffer buffer)
			throws Exception {
		super.writeTo(buffer);
		buffer.writeString("userEmail", this.userEmail);
		return buffer.flush();
	}
    
    public CheckLicenseStatusRequest(String userEmail) {
        super(285212891, true);
        setRootWebserver(true);
        this.userEmail = userEmail;
    }

    public CheckLicenseStatusRequest(MessageBuffer buffer) throws Exception {
        super(285212891, buffer, true);
        readFrom(buffer);
    }

    @Override
    public String getTypeName() {
        return "CHECK_LICENSE_STATUS";
    }
}
