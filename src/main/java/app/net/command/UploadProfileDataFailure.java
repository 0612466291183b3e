/*
 * Marks a failed profile data upload, identified only by its type name.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class UploadProfileDataFailure extends RequestMessage {
	@Override
	public String getTypeName() {
		return "UPLOAD_PROFILE_DATA_F";
	}
}
