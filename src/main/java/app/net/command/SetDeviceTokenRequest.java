/*
 * Request carrying one device token under the key deviceToken, sent to the setDeviceToken command
 * path appended to the remote address.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class SetDeviceTokenRequest extends PhpEvent {

    private String deviceToken;

    public SetDeviceTokenRequest() {
        super(285212785, false);
    }

    private void readFrom(MessageBuffer buffer) throws Exception {
        // Runs only from the buffer constructor; a missing key leaves the token null.
        this.deviceToken = buffer.readString("deviceToken", null);
    }

    public String getDeviceToken() {
        return this.deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    @Override
    public String buildUrl(String remoteAddress) {
        // No separator is added between remoteAddress and the path.
        return remoteAddress + "/commands/setDeviceToken.php";
    }
    
    @Override
	public int writeTo(MessageBuffer buffer)
			throws Exception {
		super.writeTo(buffer);
		buffer.writeString("deviceToken", this.deviceToken);
		return buffer.flush();
	}
    
    /**
     * The token is stored unchecked and serialized later by writeTo.
     */
    public SetDeviceTokenRequest(String deviceToken) {
        super(285212785, false);
        this.deviceToken = deviceToken;
    }

    public SetDeviceTokenRequest(MessageBuffer buffer) throws Exception {
        super(285212785, buffer, false);
        readFrom(buffer);
    }

    @Override
    public String getTypeName() {
        return "SET_DEVICE_TOKEN";
    }
}
