package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Ban or unban a user in a group
 * 
 */
public class SetUserBannedRequest extends PhpEvent {
	
	private String user;
	private String group;
	/**
	 * The setters and the value constructor only ever store ON or OFF here. A decoded value,
	 * however, is kept as it arrived.
	 */
	private String action;
	
	/**
	 * Create an untyped instance of SetUserBannedRequest for decoding
	 */
	public SetUserBannedRequest() {
		// Leaves action null, which isBanned reports as false.
		super(536870938, false);
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 * @throws Exception if any field could not be read
	 */
	private void decodeFields(final MessageBuffer buffer) throws Exception {
		this.user = buffer.readString("user", null);
		this.group = buffer.readString("group", null);
		// The decoded action is stored verbatim, so writeTo re-sends whatever string arrived,
		// including one that isBanned treats as false.
		this.action = buffer.readString("action", null);
	}

	/**
	 * Check if the user has to be banned or unbanned
	 * 
	 * @return true if the user has to be banned, false otherwise
	 */
	public boolean isBanned() {
		// Only an exact, case-sensitive ON counts as banned. Null, OFF or any other string reads
		// as false.
		if( "ON".equals(action) ) return true;
		return false;
	}

	/**
	 * Retrieve the group
	 * 
	 * @return group name
	 */
	public String getGroup() {
		return group;
	}

	/**
	 * Retrieve the name of the user
	 * 
	 * @return user id 
	 */
	public String getUser() {
		return user;
	}

	/**
	 * Set if the user has to be banned or unbanned
	 * 
	 * @param banned true if the user has to be banned, false otherwise
	 */
	public void setBanned(boolean banned) {
		if( banned ) this.action = "ON";
		else this.action = "OFF";
	}

	/**
	 * Set the group
	 * 
	 * @param group group name
	 */
	public void setGroup(String group) {
		this.group = group;
	}

	/**
	 * Set the name of the user
	 * 
	 * @param user user id 
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Encode this instance to the specified message buffer
	 * 
	 * @param buffer target message buffer
	 * @return number of bytes written
	 */
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		buffer.writeString("user", user);
		buffer.writeString("group", group);
		// Sends the raw ON or OFF string rather than a boolean.
		buffer.writeString("action", action);
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public SetUserBannedRequest(MessageBuffer buffer) throws Exception {
		super(536870938, buffer, false);
		decodeFields(buffer);
	}

	/**
	 * Create an instance with the specified field values
	 * 
	 * @param user   user id 
	 * @param group  group name
	 * @param banned true if the user has to be banned, false otherwise
	 */
	public SetUserBannedRequest(String user, String group, boolean banned) {
		super(536870938, false);
		this.user = user;
		this.group = group;
		if( banned ) this.action = "ON";
		else this.action = "OFF";
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "SET_USER_BANNED"
	 */
	@Override
	public String getTypeName() {
		return "SET_USER_BANNED";
	}
}
