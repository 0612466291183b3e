/*
 * Adds no fields to RequestMessage; only getTypeName is overridden, returning "DELETE_MESSAGE_F".
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class DeleteMessageRequest2 extends RequestMessage
{
	@Override
	public String getTypeName()
	{
		return "DELETE_MESSAGE_F";
	}
}
