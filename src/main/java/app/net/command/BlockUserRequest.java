/*
 * Carries one SBCode string for a block-user command: writeTo puts it under the "SBCode" key after
 * the base fields, the buffer constructor reads it back, and buildUrl points at the blockUser.php
 * path under the given base URL.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class BlockUserRequest extends PhpEvent
{
	private String sbCode;
	
	public BlockUserRequest()
	{
		super(285212677, false);
	}

	/**
	 * Reads the same "SBCode" key that writeTo writes, so a written request reads back with an
	 * equal value.
	 */
	private void readFields(MessageBuffer mb) throws Exception
	{
		this.sbCode = mb.readString("SBCode", null);
	}

	
	public String getSbCode()
	{
		return this.sbCode;
	}

	public void setSbCode(String sBCode)
	{
		this.sbCode = sBCode;
	}

	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/blockUser.php";
	}

	@Override
	public int writeTo(MessageBuffer mb) throws Exception 
	{
		super.writeTo(mb);
    	
		mb.writeString("SBCode", this.sbCode);

		return mb.flush();
	}
    
	public BlockUserRequest(String sBCode)
	{
		super(285212677, false);
		this.sbCode = sBCode;
	}
	
    public BlockUserRequest(MessageBuffer mb) throws Exception 
    {
		super(285212677, mb, false);
    	
		readFields(mb);
    }
    
	
	@Override
	public String getTypeName()
	{
		return "BLOCK_USER";
	}

}
