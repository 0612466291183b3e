/*
 * Carries two strings, GSSBCode and userSBCode, for a kick-ban command addressed to the
 * GSKickBan.php path under the base URL. writeTo puts them after the base fields under those exact
 * keys. The buffer constructor reads them back with null as the fallback argument, so both key
 * spellings must stay identical on the reading and writing sides.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class KickBanGsUserRequest extends PhpEvent
{
	private String gssbCode;
	private String userSbCode;
	
	public KickBanGsUserRequest()
	{
		super(285212745, false);
	}

	private void readFields(MessageBuffer mb) throws Exception
	{
		this.gssbCode = mb.readString("GSSBCode", null);
		this.userSbCode = mb.readString("userSBCode", null);
	}

	
	public String getGssbCode()
	{
		return this.gssbCode;
	}

	public String getUserSbCode()
	{
		return this.userSbCode;
	}

	
	public void setGssbCode(String gSSBCode)
	{
		this.gssbCode = gSSBCode;
	}

	public void setUserSbCode(String userSBCode)
	{
		this.userSbCode = userSBCode;
	}

	
	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/GSKickBan.php";
	}

	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception 
	{
		super.writeTo(mb);
    	
		mb.writeString("GSSBCode", this.gssbCode);
		mb.writeString("userSBCode", this.userSbCode);

		return mb.flush();
	}
    
	/**
	 * The arguments map in order: the first becomes the GSSBCode value and the second the
	 * userSBCode value.
	 */
	public KickBanGsUserRequest(String gSSBCode, String userSBCode)
	{
		super(285212745, false);
		this.gssbCode = gSSBCode;
		this.userSbCode = userSBCode;
	}
	
    public KickBanGsUserRequest(MessageBuffer mb) throws Exception 
    {
		super(285212745, mb, false);
    	
		readFields(mb);
    }
    
	
	@Override
	public String getTypeName()
	{
		return "KICK_BAN_GS_USER";
	}

}
