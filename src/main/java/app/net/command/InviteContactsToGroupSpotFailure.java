/*
 * Failure message that adds only its type name, INVITE_CONTACTS_TO_GROUP_SPOT_F, to
 * RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class InviteContactsToGroupSpotFailure extends RequestMessage {
	public String getTypeName() {
		return "INVITE_CONTACTS_TO_GROUP_SPOT_F";
	}
}
