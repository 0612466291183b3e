/*
 * Failure message that adds only its type name, MAKE_GROUP_ADMIN_F, to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class MakeGroupAdminFailure extends RequestMessage {
	public String getTypeName() {
		return "MAKE_GROUP_ADMIN_F";
	}
}
