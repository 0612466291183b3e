/*
 * Declares a fieldless RequestMessage that only reports the type name KICK_BAN_GS_USER_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class KickBanGsUserAck extends RequestMessage
{
	public KickBanGsUserAck()
	{
		super();
	}

	@Override
	public String getTypeName()
	{
		return "KICK_BAN_GS_USER_F";
	}
}
