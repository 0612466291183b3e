/*
 * Serializes a reply whose form is exactly what the superclass writes: writeTo adds nothing before
 * returning the flush result. The buffer constructor leaves all parsing to the superclass
 * constructor.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class WakeUpTokenResponse extends ScriptEvent
{
	public WakeUpTokenResponse()
	{
		super(318771215, false);
	}

	public WakeUpTokenResponse(MessageBuffer mb) throws Exception
	{
		super(318771215, mb, false);

		readFields(mb);
	}

	// This response carries no fields of its own.
	private void readFields(MessageBuffer mb) throws Exception
	{
	}

	@Override
	public int writeTo(final MessageBuffer mb) throws Exception
	{
		super.writeTo(mb);
		return mb.flush();
	}

	@Override
	public String getTypeName()
	{
		return "WAKE_UP_TOKEN_R";
	}
}
