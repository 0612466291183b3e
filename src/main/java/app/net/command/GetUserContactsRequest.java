/*
 * Carries one SBCode string for a list-user-contacts command. writeTo puts it under the "SBCode"
 * key after the base fields, and the buffer constructor reads it back after the superclass
 * constructor has run. buildUrl appends the listUserContacts.php path to the given base URL.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetUserContactsRequest extends PhpEvent
{
	private String sbCode;
	
	public GetUserContactsRequest()
	{
		super(285212721, false);
	}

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
		// No separator is inserted, so a base URL of "x" gives "x/commands/listUserContacts.php",
		// and a trailing slash on baseUrl would double the slash.
		return baseUrl + "/commands/listUserContacts.php";
	}

	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception 
	{
		super.writeTo(mb);
    	
		mb.writeString("SBCode", this.sbCode);

		return mb.flush();
	}
    
	public GetUserContactsRequest(String sBCode)
	{
		super(285212721, false);
		this.sbCode = sBCode;
	}
	
    public GetUserContactsRequest(MessageBuffer mb) throws Exception 
    {
		super(285212721, mb, false);
    	
		readFields(mb);
    }
    
	
	@Override
	public String getTypeName()
	{
		return "GET_USER_CONTACTS";
	}

}
