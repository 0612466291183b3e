/*
 * Carries one string, the app SBCode, for an unfollow-app reply. It is written after the base
 * fields under key V1 and read back from the same key after the superclass constructor has run.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UnfollowAppResponse extends ScriptEvent
{
	private String appSbCode;
	
	public UnfollowAppResponse()
	{
		super(285212818, false);
	}

	private void readFields(final MessageBuffer mb) throws Exception
	{
		this.appSbCode = mb.readString("V1", null);
	}

	
	public String getAppSbCode()
	{
		return this.appSbCode;
	}

	public void setAppSbCode(String appSBCode)
	{
		this.appSbCode = appSBCode;
	}

	@Override
	public int writeTo(final MessageBuffer mb) throws Exception 
	{
		super.writeTo(mb);
    	
		// This must use the same V1 key that readFields reads.
		mb.writeString("V1", this.appSbCode);

		return mb.flush();
	}
    
	public UnfollowAppResponse(MessageBuffer mb) throws Exception
	{
		super(285212818, mb, false);
    	
		readFields(mb);
	}
	
	@Override
	public String getTypeName()
	{
		return "UNFOLLOW_APP_R";
	}

}
