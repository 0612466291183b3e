/*
 * Adds command, type, tracker and timestamp strings to a ScriptEvent. One constructor makes an
 * empty event for the setters. The other lets the superclass read the buffer first and then reads
 * these four fields from it.
 */
package app.event;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class ChannelEvent extends ScriptEvent
{
	private String type;
	private String command;
	private String tracker;
	private String timestamp;

	public ChannelEvent(int eventType, boolean phpEvent)
	{
		super(eventType, phpEvent);
	}
	
	public String getCommand()
	{
		return command;
	}
	
	public String getTimestamp()
	{
		return timestamp;
	}
	
	public String getTracker()
	{
		return tracker;
	}
	
	public String getType()
	{
		return type;
	}

	public void setCommand(String command)
	{
		this.command = command;
	}
	
	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setTracker(String tracker)
	{
		this.tracker = tracker;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	@Override
	protected void writeSessionFields(MessageBuffer buffer) throws Exception
	{
		// The superclass's API key is written under the "channel" key. The other fields go under
		// their own names, which are the keys the buffer constructor reads back.
		buffer.writeString("channel", getApiKey());
		buffer.writeString("command", command);
		buffer.writeString("type", type);
		buffer.writeString("tracker", tracker);
		buffer.writeString("timestamp", timestamp);
	}
	
	public ChannelEvent(int eventType, MessageBuffer buffer, boolean phpEvent) throws Exception
	{
		super(eventType, buffer, phpEvent);
		// Each missing key falls back to null, so a partial buffer still builds.
		this.type			= buffer.readString("type", null);
		this.command		= buffer.readString("command", null);
		this.tracker		= buffer.readString("tracker", null);
		this.timestamp		= buffer.readString("timestamp", null);
	}

	@Override
	public String getTypeName()
	{
		return null;
	}
}
