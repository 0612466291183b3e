/*
 * Declares a fieldless RequestMessage whose only override returns the type name
 * REGISTER_ACCOUNT_V2_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class RegisterAccountV2Ack extends RequestMessage
{
	public RegisterAccountV2Ack()
	{
		super();
	}

	
	@Override
	public String getTypeName()
	{
		return "REGISTER_ACCOUNT_V2_F";
	}

}
