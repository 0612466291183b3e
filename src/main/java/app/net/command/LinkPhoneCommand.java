/*
 * Sends a country code and phone number for linking to the account. The two-argument constructor
 * or the setters fill them, writeTo writes "userCountryCode" as an int and "userPhone" as a string
 * after the superclass fields, and buildUrl points at linkPhoneToAccount.php.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class LinkPhoneCommand extends PhpEvent
{
	public static final int CODE = 285212683;
	/**
	 * Stored as an int, so it is zero on a new instance and keeps no leading zeros.
	 */
	private int countryCode;
	private String phone;

	public LinkPhoneCommand()
	{
		super(CODE, false);
	}

	private void readFields(MessageBuffer buffer) throws Exception
	{
		// readIntOr is passed 0, the same value the field holds before any read.
		countryCode = buffer.readIntOr("userCountryCode", 0);
		phone = buffer.readString("userPhone", null);
	}

	public int getCountryCode()
	{
		return countryCode;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setCountryCode(int countryCode)
	{
		this.countryCode = countryCode;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	@Override
	public String buildUrl(String baseUrl)
	{
		return baseUrl + "/commands/linkPhoneToAccount.php";
	}

	@Override
	public int writeTo(MessageBuffer buffer) throws Exception
	{
		super.writeTo(buffer);
		buffer.writeInt("userCountryCode", countryCode);
		buffer.writeString("userPhone", phone);

		return buffer.flush();
	}

	public LinkPhoneCommand(int countryCode, String phone)
	{
		super(CODE, false);
		this.countryCode = countryCode;
		this.phone = phone;
	}

	public LinkPhoneCommand(MessageBuffer buffer) throws Exception
	{
		super(CODE, buffer, false);
		readFields(buffer);
	}

	@Override
	public String getTypeName()
	{
		return "LINK_PHONE";
	}
}
