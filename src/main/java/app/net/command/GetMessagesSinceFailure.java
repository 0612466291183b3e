/*
 * Failure message that adds only its type name, GET_MESSAGES_SINCE_F, to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetMessagesSinceFailure extends RequestMessage {
	public String getTypeName() {
		return "GET_MESSAGES_SINCE_F";
	}
}
