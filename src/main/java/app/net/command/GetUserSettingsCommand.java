/*
 * Requests user settings with no payload of its own. writeTo writes only the superclass fields
 * before flushing, and buildUrl appends the getUserSettings.php path to the base URL.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetUserSettingsCommand extends PhpEvent
{
	public static final int CODE = 285212765;

	public GetUserSettingsCommand()
	{
		super(CODE, false);
	}

	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/getUserSettings.php";
	}

	@Override
	public int writeTo(MessageBuffer buffer) throws Exception
	{
		super.writeTo(buffer);

		return buffer.flush();
	}

	/**
	 * readFields is empty, so this constructor reads nothing beyond what the superclass reads.
	 */
	public GetUserSettingsCommand(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, false);
		readFields(buffer);
	}

	@SuppressWarnings("unused")
	private void readFields(MessageBuffer buffer) throws Exception
	{
	}

	@Override
	public String getTypeName()
	{
		return "GET_USER_SETTINGS";
	}
}
