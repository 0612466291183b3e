/*
 * Request, sent as a PhpEvent, naming a group code and a user locator. The two strings are written
 * and read under the keys groupSBCode and userLocator after the base part, and buildUrl appends
 * the command path to a caller-given base URL.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class RemoveGroupAdminRequest extends PhpEvent {
	private String groupSBCode;
	private String userLocator;
	
	public RemoveGroupAdminRequest() {
		super(RemoveGroupAdminRequest.REMOVE_GROUP_ADMIN, false);
	}
	
	private void readFields(final MessageBuffer buffer) throws java.lang.Exception {
		this.groupSBCode = buffer.readString("groupSBCode", null);
		this.userLocator = buffer.readString("userLocator", null);
	}
	
	public String getGroupSBCode() {
		return this.groupSBCode;
	}
	
	public String getUserLocator() {
		return this.userLocator;
	}
	
	public void setGroupSBCode(final String groupSBCode) {
		this.groupSBCode = groupSBCode;
	}
	
	public void setUserLocator(final String userLocator) {
		this.userLocator = userLocator;
	}
	
	@Override 
	public String buildUrl(final String url) {
		return url + "/commands/removeGroupAdmin.php";
	}
	
	@Override 
	public int writeTo(final MessageBuffer buffer) throws java.lang.Exception {
		super.writeTo(buffer);
		buffer.writeString("groupSBCode", this.groupSBCode);
		buffer.writeString("userLocator", this.userLocator);
		return buffer.flush();
	}
	
	/**
	 * Convenience constructor setting both fields at once; it uses the same type code and flag as
	 * the empty constructor.
	 */
	public RemoveGroupAdminRequest(final String groupSBCode, final String userLocator) {
		super(RemoveGroupAdminRequest.REMOVE_GROUP_ADMIN, false);
		this.groupSBCode = groupSBCode;
		this.userLocator = userLocator;
	}
	
	public RemoveGroupAdminRequest(final MessageBuffer buffer) throws java.lang.Exception {
		super(RemoveGroupAdminRequest.REMOVE_GROUP_ADMIN, buffer, false);
		this.readFields(buffer);
	}
	
	@Override 
	public String getTypeName() {
		return "REMOVE_GROUP_ADMIN";
	}
	
	public static final int REMOVE_GROUP_ADMIN = 285212861;
}
