/*
 * Ban or unban request for one user in one group, sent as a flat command to a fixed REST endpoint.
 * The action is kept as the string "ON" or "OFF" and shown to callers as a boolean. writeTo builds
 * its own flat payload instead of calling writeCommonFields: a fixed command name, the API key,
 * the user, the group and the action. All three constructors set the inherited enabled flag.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class RestBanUserFromGroup extends PhpEvent {
	
	private   String action; 
	private   String group; 
	private   String userEmail;
	
	/**
	 * The API key is read from the buffer into the inherited field through setApiKey; every
	 * missing key becomes null, including action.
	 */
	private void readFields(final MessageBuffer buffer) throws Exception {
		setApiKey(buffer.readString("api_key", null));
		this.userEmail = buffer.readString("user_email", null); 
		this.group = buffer.readString("group", null); 
		this.action = buffer.readString("action", null);
	    
	}
	/**
	 * True only for exactly "ON"; "OFF", null or any other text read from a buffer gives false.
	 */
	public boolean isActionOn() { 
		if("ON".equals(action)) {
			return true;
		} else { 
			return false;
		}
	}
	public String getGroup() { 
		return group;
	}
	public String getUserEmail() {
		return userEmail;
	}
	/**
	 * Normalises the boolean to "ON" or "OFF", so values set here always round-trip through
	 * isActionOn.
	 */
	public void setAction(final boolean action) { 
		if(action) {
			this.action = "ON";
		} else { 
			this.action = "OFF";
		}
	}
	public void setGroup(final String group) {
		this.group = group;
	}
	public void setUserEmail(final String userEmail) {
		this.userEmail = userEmail;
	}
	@Override
	public String getTypeName() { 
		return "REST_BAN_USER_FROM_GROUP";
	}
	@Override
	public String buildUrl(final String serverUrl) {
		// Plain concatenation: a serverUrl of "S" yields "S/public-api/restful/rest-api.php", and
		// a trailing slash on serverUrl produces a double slash.
		return serverUrl + "/public-api/restful/rest-api.php";
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		// The command name goes first, followed by the credentials and arguments; a null action
		// read from a buffer is written as given.
		buffer.writeString("command", "RESTBanUserFromGroup");
		buffer.writeString("api_key", getApiKey());
		buffer.writeString("user_email", userEmail);
		buffer.writeString("group", group);
		buffer.writeString("action", action);
		return buffer.flush();
	}
	public RestBanUserFromGroup() { 
		super(536871186, false);
		this.enabled = true;
	}
	public RestBanUserFromGroup(final MessageBuffer buffer) throws Exception {
		super(536871186, buffer, false);
		this.enabled = true;
		
		readFields(buffer);
	}
	public RestBanUserFromGroup(final String userEmail, final String group,
			final boolean action) { 
		super(536871186, false);
		this.enabled = true;
		
		this.userEmail = userEmail;
		this.group = group;
		if(action) {
			this.action = "ON";
		} else { 
			this.action = "OFF";
		}
	}

}
