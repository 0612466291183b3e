/*
 * Holds the five strings of a create-group reply and moves them to and from a MessageBuffer under
 * the keys V1 to V5. writeTo writes the base-class fields first and then the five strings. The
 * buffer constructor reads the strings back with the same keys once the superclass constructor has
 * run.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class CreateGroupResponse extends ScriptEvent
{
	private String sbCode;
	private String groupName;
	private String groupDesc;
	private String groupMode;
	private String groupScope;
	
	public CreateGroupResponse()
	{
		super(285212732, false);
	}

	/**
	 * Keys map to fields as V1 SBCode, V2 name, V3 description, V4 mode and V5 scope. This mapping
	 * must stay identical to writeTo, or a round trip puts values into the wrong fields.
	 */
	private void readFields(final MessageBuffer mb) throws Exception
	{
		this.sbCode = mb.readString("V1", null);
		this.groupName = mb.readString("V2", null);
		this.groupDesc = mb.readString("V3", null);
		this.groupMode = mb.readString("V4", null);
		this.groupScope = mb.readString("V5", null);
	}

	
	public String getGroupDesc()
	{
		return this.groupDesc;
	}

	public String getGroupMode()
	{
		return this.groupMode;
	}

	public String getGroupName()
	{
		return this.groupName;
	}

	public String getGroupScope()
	{
		return this.groupScope;
	}

	public String getSbCode()
	{
		return this.sbCode;
	}

	
	public void setGroupDesc(String groupDesc)
	{
		this.groupDesc = groupDesc;
	}

	public void setGroupMode(String groupMode)
	{
		this.groupMode = groupMode;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public void setGroupScope(String groupScope)
	{
		this.groupScope = groupScope;
	}

	public void setSbCode(String sBCode)
	{
		this.sbCode = sBCode;
	}

	
	/**
	 * Calls super.writeTo first so the base fields come before these keys, then returns whatever
	 * flush reports.
	 */
	@Override
	public int writeTo(final MessageBuffer mb) throws Exception
	{
		super.writeTo(mb);
    	
		mb.writeString("V1", this.sbCode);
		mb.writeString("V2", this.groupName);
		mb.writeString("V3", this.groupDesc);
		mb.writeString("V4", this.groupMode);
		mb.writeString("V5", this.groupScope);

		return mb.flush();
	}
    
	public CreateGroupResponse(MessageBuffer mb) throws Exception
	{
		super(285212732, mb, false);
    	
		readFields(mb);
	}
	
	@Override
	public String getTypeName()
	{
		return "CREATE_GROUP_R";
	}

}
