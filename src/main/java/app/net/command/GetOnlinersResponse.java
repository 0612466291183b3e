/*
 * Carries a list of online user strings. The buffer constructor reads it from "V1" via
 * readStringList, and writeTo writes it back under "V1" after the superclass fields.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class GetOnlinersResponse extends ScriptEvent
{
	public static final int CODE = 285212716;
	private ArrayList<String> onlineUsers;

	public GetOnlinersResponse()
	{
		super(CODE, false);
	}

	private void readFields(final MessageBuffer buffer) throws Exception
	{
		onlineUsers = buffer.readStringList("V1", false);
	}

	public ArrayList<String> getOnlineUsers()
	{
		return onlineUsers;
	}

	public void setOnlineUsers(ArrayList<String> onlineUserList)
	{
		onlineUsers = onlineUserList;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception
	{
		super.writeTo(buffer);
		// The field is passed unchanged, with no empty-list substitution, so a null list reaches
		// writeCollection as null.
		buffer.writeCollection("V1", onlineUsers);

		return buffer.flush();
	}

	public GetOnlinersResponse(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName()
	{
		return "GET_ONLINERS_R";
	}
}
