/*
 * Carries a code string and a passport string in a script event. writeTo writes them under "V1"
 * and "V2" after the superclass fields, and the buffer constructor reads them back through
 * readFields.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class BuyPassportResponse extends ScriptEvent
{
	public static final int CODE = 285212878;
	private String sbCode;
	private String passport;

	public BuyPassportResponse()
	{
		super(CODE, false);
	}

	private void readFields(final MessageBuffer buffer) throws Exception
	{
		sbCode = buffer.readString("SBCode", null);
		passport = buffer.readString("V2", null);
	}

	public String getPassport()
	{
		return passport;
	}

	public String getSbCode()
	{
		return sbCode;
	}

	public void setPassport(String passport)
	{
		this.passport = passport;
	}

	public void setSbCode(String sBCode)
	{
		sbCode = sBCode;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception
	{
		// The superclass writes first, so its fields come before V1 and V2 in the buffer; the int
		// returned is whatever flush reports.
		super.writeTo(buffer);

		buffer.writeString("V1", sbCode);
		buffer.writeString("V2", passport);

		return buffer.flush();
	}

	/**
	 * Java requires the super call first, so this class's fields are read from the same buffer
	 * only after it returns.
	 */
	public BuyPassportResponse(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName()
	{
		return "BUY_PASSPORT_R";
	}
}
