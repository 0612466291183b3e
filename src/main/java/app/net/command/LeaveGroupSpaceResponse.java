/*
 * Reports the result of leaving a group space: a code string under "V1" and a deleted flag under
 * "V2". writeTo writes both after the superclass fields, and readFields reads them back for the
 * buffer constructor.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class LeaveGroupSpaceResponse extends ScriptEvent
{
	public static final int CODE = 285212742;
	private String groupSpaceCode;
	/**
	 * This is false on a new instance until the setter or readFields assigns it.
	 */
	private boolean groupSpaceDeleted;

	public LeaveGroupSpaceResponse()
	{
		super(CODE, false);
	}

	private void readFields(final MessageBuffer buffer) throws Exception
	{
		groupSpaceCode = buffer.readString("V1", null);
		groupSpaceDeleted = buffer.readBoolean("V2", false);
	}

	public boolean getGroupSpaceDeleted()
	{
		return groupSpaceDeleted;
	}

	public String getGroupSpaceCode()
	{
		return groupSpaceCode;
	}

	public void setGroupSpaceDeleted(boolean gSDeleted)
	{
		groupSpaceDeleted = gSDeleted;
	}

	public void setGroupSpaceCode(String gSSBCode)
	{
		groupSpaceCode = gSSBCode;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception
	{
		super.writeTo(buffer);

		// The code goes before the flag, in the same key order that readFields uses.
		buffer.writeString("V1", groupSpaceCode);
		buffer.writeBoolean("V2", groupSpaceDeleted);

		return buffer.flush();
	}

	public LeaveGroupSpaceResponse(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName()
	{
		return "LEAVE_GS_R";
	}
}
