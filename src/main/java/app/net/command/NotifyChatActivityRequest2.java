/*
 * Adds no fields to RequestMessage; only getTypeName is overridden, returning
 * "NOTIFY_CHAT_ACTIVITY_F".
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class NotifyChatActivityRequest2 extends RequestMessage
{
	@Override
	public String getTypeName()
	{
		return "NOTIFY_CHAT_ACTIVITY_F";
	}
}
