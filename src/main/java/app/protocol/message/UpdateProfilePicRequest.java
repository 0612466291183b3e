/*
 * Request that uploads a new profile picture string to the command path under the caller's base
 * URL. writeTo puts the API key under the "channel" key, then the fixed command
 * "updateProfilePic", then the picture, and flushes. The buffer constructor reads the key back
 * from "channel" into the inherited API key.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class UpdateProfilePicRequest extends PhpEvent {
	private String picB64;			// pic_b64

	public UpdateProfilePicRequest () {
		super( 536871043, true );
	}

	private void readFields (final MessageBuffer buffer) throws Exception {
		// The API key travels in the "channel" field, not under "api_key".
		setApiKey(buffer.readString("channel", null));
		picB64 = buffer.readString("pic_b64", null);
	}

	public String getPicB64 () {return picB64;}
	public void setPicB64 (String v) { picB64 = v; }

	@Override
	public String buildUrl (String base) {
		return base + "/public-api/commands/command-api.php";
	}

	@Override
	public int writeTo (MessageBuffer buffer) throws Exception {
		buffer.writeString("channel", getApiKey());
		buffer.writeString("command", "updateProfilePic");
        buffer.writeString("pic_b64", picB64);
		return buffer.flush();
	}

	public UpdateProfilePicRequest (MessageBuffer buffer) throws Exception {
		super( 536871043, buffer, true );
		readFields( buffer );
	}

	public UpdateProfilePicRequest (
		String picB64
	) {
		super( 536871043, true );
		this.picB64 = picB64;
	}

	@Override
	public String getTypeName () {	return "UPDATE_PROFILE_PIC";	}
}
