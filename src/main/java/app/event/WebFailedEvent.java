/*
 * Reports a failed web request with an error code, a description, a failed event type and three
 * extra parameters, under a fixed event type number. The no-argument constructor gives an empty
 * event for the setters. The buffer constructor lets Event read first and then fills the strings
 * from keys V1, V2, V4, V5 and V6.
 */
package app.event;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class WebFailedEvent extends Event
{
	private String description;
	private String errorCode;
	/**
	 * Only setFailedEventType assigns this field, so it stays 0 after either constructor.
	 */
	private int failedEventType;
	private String paramOne;
	private String paramTwo;
	private String paramThree;
	
	public WebFailedEvent() 
	{
		super(301989892, true);
	}

	public String getDescription() 
	{
		return description;
	}
	
	public String getErrorCode() 
	{
		return errorCode;
	}

	public int getFailedEventType() 
	{
		return failedEventType;
	}
	
	public String getParamOne() 
	{
		return paramOne;
	}
	
	public String getParamTwo() 
	{
		return paramTwo;
	}
	
	public String getParamThree() 
	{
		return paramThree;
	}
	
	public void setDescription(String description) 
	{
		this.description = description;
	}

	public void setErrorCode(String err) 
	{
		this.errorCode = err;
	}

	public void setFailedEventType(int eventType) 
	{
		this.failedEventType = eventType;
	}
	
	public void setParamOne(String paramOne)
	{
		this.paramOne = paramOne;
	}
	
	public void setParamTwo(String paramTwo)
	{
		this.paramTwo = paramTwo;
	}
	
	public void setParamThree(String paramThree)
	{
		this.paramThree = paramThree;
	}
	
	public WebFailedEvent(MessageBuffer buffer, boolean phpEvent) throws Exception 
	{
		super(301989892, buffer, phpEvent);
		// Missing keys default to null rather than throwing.
		this.errorCode		= buffer.readString("V1", null);
		this.description	= buffer.readString("V2", null);
		this.paramOne		= buffer.readString("V4", null);
		this.paramTwo		= buffer.readString("V5", null);
		this.paramThree		= buffer.readString("V6", null);
	}

	@Override
	public String getTypeName() 
	{
		return "WEB_FAILED_EVENT";
	}
}
