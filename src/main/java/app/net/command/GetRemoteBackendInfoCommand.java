/*
 * Defines a command, type code 285212897, that sends a user email and a key to
 * "/public-api/conf/getRemoteBkndInfo.php" under a given base URL. Unlike most commands in this
 * package, it passes true as the base-class flag in every constructor. Both values travel under
 * keys equal to their field names, "userEmail" and "key".
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetRemoteBackendInfoCommand extends PhpEvent {
	public static final int MSG_T = 285212897;
	
	// variables
	private String key;
	private String userEmail;
	
	// constructors
	public GetRemoteBackendInfoCommand() {
		super(MSG_T, true);
	}
	
	public GetRemoteBackendInfoCommand(MessageBuffer buffer) throws Exception {
		super(MSG_T, buffer, true);
		readFields(buffer);
	}
	
	/**
	 * The parameters come as email then key, the reverse of the order in which the fields are
	 * declared.
	 */
	public GetRemoteBackendInfoCommand(String userEmail, String key) {
		super(MSG_T, true);
		this.userEmail = userEmail;
		this.key = key;
	}
	
	// methods
	private void readFields(MessageBuffer buffer) throws Exception {
		// Each field is set to null when its key is missing from the buffer.
		userEmail = buffer.readString("userEmail", null);
		key = buffer.readString("key", null);
	}
	
	/**
	 * @return String
	 */
	public String getKey() {
		return key;
	}
	
	/**
	 * @return String
	 */
	public String getUserEmail() {
		return userEmail;
	}
	
	/**
	 * @param key
	 */
	public void setKey(String key) {
		this.key = key;
	}
	
	/**
	 * @param userEmail
	 */
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	
	@Override
	public String getTypeName() {
		return "GET_REMOTE_BACKEND_INFO";
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/public-api/conf/getRemoteBkndInfo.php";
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		// The base fields go first, then the two strings in the same order that readFields uses.
		super.writeTo(buffer);
		buffer.writeString("userEmail", userEmail);
		buffer.writeString("key", key);
		return buffer.flush();
	}
}
