/*
 * Carries one notification id string under key "V1". writeTo writes it after the superclass
 * fields, and the buffer constructor reads it back through readFields.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class NotifyChatActivityResponse extends ScriptEvent
{
	public static final int CODE = 285212846;
	private String notificationId;

	public NotifyChatActivityResponse()
	{
		super(CODE, false);
	}

	private void readFields(final MessageBuffer buffer) throws Exception
	{
		notificationId = buffer.readString("V1", null);
	}

	public String getNotificationId()
	{
		return notificationId;
	}

	public void setNotificationId(String notificationId)
	{
		this.notificationId = notificationId;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception
	{
		super.writeTo(buffer);
		buffer.writeString("V1", notificationId);

		return buffer.flush();
	}

	/**
	 * The superclass constructor takes the buffer first, as Java requires, so readFields reads
	 * from it only after that call.
	 */
	public NotifyChatActivityResponse(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName()
	{
		return "NOTIFY_CHAT_ACTIVITY_R";
	}
}
