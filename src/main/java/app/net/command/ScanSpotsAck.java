/*
 * Declares a fieldless RequestMessage that reports the type name SCAN_SPOTS_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class ScanSpotsAck extends RequestMessage
{
	public ScanSpotsAck()
	{
		super();
	}

	@Override
	public String getTypeName()
	{
		return "SCAN_SPOTS_F";
	}
}
