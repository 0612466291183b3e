/*
 * Request event that carries four group attributes as strings (name, description, mode and scope)
 * and targets the newGroup.php command path under a caller-supplied base URL. The fields are set
 * through the four-argument constructor or the setters. writeTo emits them after the superclass
 * data, and the buffer constructor restores them through readFields using the same keys.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class CreateGroupRequest extends PhpEvent {
	private String groupName;
	private String groupDesc;
	private String groupMode;
	private String groupScope;
	
	public CreateGroupRequest() {
		super(0x1100003b, false);
	}

	/**
	 * Each key here must match the key writeTo uses for that field, or a round trip will not
	 * restore it.
	 */
	private void readFields(final MessageBuffer b) throws Exception {
		this.groupName = b.readString("groupName", null);
		this.groupDesc = b.readString("groupDesc", null);
		this.groupMode = b.readString("groupMode", null);
		this.groupScope = b.readString("groupScope", null);
	}

	public String getGroupDesc() {
		return this.groupDesc;
	}

	public String getGroupMode() {
		return this.groupMode;
	}

	public String getGroupName() {
		return this.groupName;
	}

	public String getGroupScope() {
		return this.groupScope;
	}

	public void setGroupDesc(final String groupDesc) {
		this.groupDesc = groupDesc;
	}

	public void setGroupMode(final String groupMode) {
		this.groupMode = groupMode;
	}

	public void setGroupName(final String groupName) {
		this.groupName = groupName;
	}

	public void setGroupScope(final String groupScope) {
		this.groupScope = groupScope;
	}

	@Override
	public String getTypeName() {
		return "CREATE_GROUP";
	}
	
	@Override
	public String buildUrl(final String baseUrl) {
		return baseUrl + "/commands/newGroup.php";
	}

	@Override
	public int writeTo(final MessageBuffer b) throws Exception {
		// Superclass data goes first, then the four fields in the same order readFields reads
		// them.
		super.writeTo(b);
		b.writeString("groupName", this.groupName);
		b.writeString("groupDesc", this.groupDesc);
		b.writeString("groupMode", this.groupMode);
		b.writeString("groupScope", this.groupScope);
		return b.flush();
	}

	public CreateGroupRequest(final String groupName, final String groupDesc, final String groupMode, final String groupScope) {
		super(0x1100003b, false);
		this.groupName = groupName;
		this.groupDesc = groupDesc;
		this.groupMode = groupMode;
		this.groupScope = groupScope;
	}

	/**
	 * Uses the same code and flag as the other constructors, so a decoded request matches a built
	 * one.
	 */
	public CreateGroupRequest(final MessageBuffer b) throws Exception {
		super(0x1100003b, b, false);
		this.readFields(b);
	}
}
