/*
 * Request for a profile identified by a single code, sent to getProfile.php under the given base
 * URL. writeTo adds the code under the key SBCode after the superclass part. The MessageBuffer
 * constructor reads it back from that key, giving null when it is absent.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetProfileRequest extends PhpEvent {

	private String _SBCode;

	public String getSbCode() {
		return this._SBCode;
	}

	public void setSbCode(String sBCode) {
		this._SBCode = sBCode;
	}

	public GetProfileRequest() {
		super(285212693, false);
	}

	@Override
	public String buildUrl(String mainServiceUrl) {
		return mainServiceUrl + "/commands/getProfile.php";
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		messageBuffer.writeString("SBCode", this._SBCode);
		return messageBuffer.flush();
	}

	private void readFields(MessageBuffer messageBuffer) throws Exception {
		this._SBCode = messageBuffer.readString("SBCode", null);
	}

	public GetProfileRequest(String sBCode) {
		super(285212693, false);
		this._SBCode = sBCode;
	}

	public GetProfileRequest(MessageBuffer msg) throws Exception {
		super(285212693, msg, false);
		readFields(msg);
	}

	@Override
	public String getTypeName() {
		return "GET_PROFILE";
	}
}
