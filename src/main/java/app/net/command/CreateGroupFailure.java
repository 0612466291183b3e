/*
 * Failure message type that overrides only its name, CREATE_GROUP_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class CreateGroupFailure extends RequestMessage {
	@Override
	public String getTypeName() {
		return "CREATE_GROUP_F";
	}
}
