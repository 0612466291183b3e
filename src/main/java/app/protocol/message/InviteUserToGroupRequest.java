/*
 * Request to invite a user into a group, carrying both as plain strings. The buffer constructor
 * reads them from the "user" and "group" keys after PhpEvent has read its own part, and writeTo
 * writes the common fields then those two keys, so a read message round-trips under the same keys.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class InviteUserToGroupRequest extends PhpEvent {
	private String user;
	private String group;
	
	public InviteUserToGroupRequest() {
		super(536870977, false);
	}
	
	private void readFields(MessageBuffer buffer) throws Exception {
		user = buffer.readString("user", null);
		group = buffer.readString("group", null);
	}
	
	public String getGroup() {
		return group;
	}
	
	public String getUser() {
		return user;
	}
	
	public void setGroup(String group) {
		this.group = group;
	}
	
	public void setUser(String user) {
		this.user = user;
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		buffer.writeString("user", user);
		buffer.writeString("group", group);
		return buffer.flush();
	}
	
	public InviteUserToGroupRequest(MessageBuffer buffer) throws Exception {
		super(536870977, buffer, false);
		readFields(buffer);
	}
	
	/**
	 * Stores both values as given; neither is checked for null or emptiness.
	 */
	public InviteUserToGroupRequest(String user, String group) {
		super(536870977, false);
		this.user = user;
		this.group = group;
	}

	@Override
	public String getTypeName() {
		return "INVITE_USER_TO_GROUP";
	}
}
