/*
 * Carries a PlainEvent made of three strings (key, SBCode and item payload) and an int type,
 * mapped to keys V1 to V4. The buffer constructor reads them after the superclass constructor has
 * run. writeTo writes them after the base fields with the same key layout, so a written event
 * reads back with equal values.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class NewsFeedNotificationV2 extends PlainEvent
{
	private String key;
	private String sbCode;
	private String itemPayload;
	private int type;
	
	public NewsFeedNotificationV2()
	{
		super(385875985);
	}

	/**
	 * type is read with 0 as its fallback argument and the three strings with null, using the same
	 * keys that writeTo writes.
	 */
	private void readFields(MessageBuffer mb) throws Exception
	{
		this.key = mb.readString("V1", null);
		this.sbCode = mb.readString("V2", null);
		this.itemPayload = mb.readString("V3", null);
		this.type = mb.readIntOr("V4", 0);
	}

	
	public String getItemPayload()
	{
		return this.itemPayload;
	}

	public String getKey()
	{
		return this.key;
	}

	public String getSbCode()
	{
		return this.sbCode;
	}

	public int getType()
	{
		return this.type;
	}

	
	public void setItemPayload(String itemPayload)
	{
		this.itemPayload = itemPayload;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public void setSbCode(String sBCode)
	{
		this.sbCode = sBCode;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	
	@Override
	public int writeTo(final MessageBuffer mb) throws Exception
	{
		super.writeTo(mb);
    	
		mb.writeString("V1", this.key);
		mb.writeString("V2", this.sbCode);
		mb.writeString("V3", this.itemPayload);
		mb.writeInt("V4", this.type);

		return mb.flush();
	}
    
	public NewsFeedNotificationV2(MessageBuffer mb) throws Exception
	{
		super(385875985, mb);
    	
		readFields(mb);
	}
	
	/**
	 * The arguments are stored in the same order as keys V1 to V4.
	 */
	public NewsFeedNotificationV2(String key, String sBCode, String itemPayload, int type)
	{
		super(385875985);
		this.key = key;
		this.sbCode = sBCode;
		this.itemPayload = itemPayload;
		this.type = type;
	}
	
	@Override
	public String getTypeName()
	{
		return "NEWS_FEED_NOTIFICATION_V2";
	}

}
