package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Defines a failure message with no payload, known only by its type name "LIST_GROUP_BANS_F".
 */
public class ListGroupBansFailure extends RequestMessage {
	// constructors
	public ListGroupBansFailure() {
	}
	
	// methods
	@Override
	public String getTypeName() {
		return "LIST_GROUP_BANS_F";
	}
}
