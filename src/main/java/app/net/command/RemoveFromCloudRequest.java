/*
 * Adds no fields to RequestMessage; only getTypeName is overridden, returning
 * "REMOVE_FROM_CLOUD_F".
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class RemoveFromCloudRequest extends RequestMessage
{
	@Override
	public String getTypeName()
	{
		return "REMOVE_FROM_CLOUD_F";
	}
}
