/*
 * Holds a register-account reply: SBCode and activation code strings under V1 and V2, and a list
 * of SpotInfo under V3. Reading parses the list with SpotInfo.parseList. Every constructor passes
 * true as the superclass flag.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

import java.util.ArrayList;

public class RegisterAccountV2Response extends ScriptEvent
{
	private String sbCode;
	private String activationCode;
	private ArrayList<app.model.SpotInfo> suggestedSpots;
	
	public RegisterAccountV2Response()
	{
		super(285212754, true);
	}

	/**
	 * Fields are read with keys V1, V2 and V3, the same keys writeTo uses. The strings use null as
	 * their fallback argument.
	 */
	private void readFields(final MessageBuffer mb) throws Exception
	{
		this.sbCode = mb.readString("V1", null);
		this.activationCode = mb.readString("V2", null);

		this.suggestedSpots = app.model.SpotInfo.parseList(mb, "V3", false);
	}

	
	public String getActivationCode()
	{
		return this.activationCode;
	}

	public String getSbCode()
	{
		return this.sbCode;
	}

	public ArrayList<app.model.SpotInfo> getSuggestedSpots()
	{
		return this.suggestedSpots;
	}

	
	public void setActivationCode(String activationCode)
	{
		this.activationCode = activationCode;
	}

	public void setSbCode(String sBCode)
	{
		this.sbCode = sBCode;
	}

	public void setSuggestedSpots(ArrayList<app.model.SpotInfo> suggestedSpots)
	{
		this.suggestedSpots = suggestedSpots;
	}

	
	/**
	 * Writes the base fields first through super.writeTo, then the two strings, then the spot
	 * list, and returns whatever flush reports.
	 */
	@Override
	public int writeTo(final MessageBuffer mb) throws Exception
	{
		super.writeTo(mb);
    	
		mb.writeString("V1", this.sbCode);
		mb.writeString("V2", this.activationCode);

		mb.writeCollection("V3", this.suggestedSpots);

		return mb.flush();
	}
    
	public RegisterAccountV2Response(MessageBuffer mb) throws Exception 
	{
		super(285212754, mb, true);
    	
		readFields(mb);
	}
	
	@Override
	public String getTypeName()
	{
		return "REGISTER_ACCOUNT_V2_R";
	}

}
