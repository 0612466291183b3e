/*
 * Carries a timestamp string and an SBCode string as a PlainEvent under keys V1 and V2, and
 * derives the event's offset from the timestamp.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class NewsFeedNotification extends PlainEvent
{
	private String timestamp;
	private String sbCode;
	
	public NewsFeedNotification()
	{
		super(385875984);
	}

	
	private void readFields(MessageBuffer mb) throws Exception
	{
		this.timestamp = mb.readString("V1", null);
		this.sbCode = mb.readString("V2", null);
	}

	
	public String getSbCode()
	{
		return this.sbCode;
	}

	public String getTimestamp()
	{
		return this.timestamp;
	}

	
	public void setSbCode(String sBCode)
	{
		this.sbCode = sBCode;
	}

	
	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	
	/**
	 * Parses the timestamp as a decimal long, so "1500" gives 1500. Long.valueOf throws
	 * NumberFormatException for a null timestamp, a non-numeric one such as "abc", or a number
	 * beyond the long range, and each of these cases gives 0.
	 */
	@Override
	public long getOffset()
	{
		long offset;
		try
		{
			offset = Long.valueOf(getTimestamp()).longValue();
		}
		catch (NumberFormatException nfe)
		{
			offset = 0L;
		}

		return offset;
	}

	@Override
	public int writeTo(final MessageBuffer mb) throws Exception
	{
		super.writeTo(mb);
    	
		mb.writeString("V1", this.timestamp);
		mb.writeString("V2", this.sbCode);

		return mb.flush();
	}
    
	public NewsFeedNotification(MessageBuffer mb) throws Exception
	{
		super(385875984, mb);
    	
		readFields(mb);
	}
	
	public NewsFeedNotification(String timestamp, String sBCode)
	{
		super(385875984);
		this.timestamp = timestamp;
		this.sbCode = sBCode;
	}
	
	@Override
	public String getTypeName()
	{
		return "NEWS_FEED_NOTIFICATION";
	}

}
