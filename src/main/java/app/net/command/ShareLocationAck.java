package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Carries no fields; it only overrides the type name.
 */
public class ShareLocationAck extends RequestMessage
{
	public ShareLocationAck()
	{
		super();
	}

	
	@Override
	public String getTypeName()
	{
		return "SHARE_LOCATION_F";
	}

}
