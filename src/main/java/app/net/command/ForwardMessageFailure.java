/*
 * Failure message that adds only its type name, FORWARD_MESSAGE_F, to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class ForwardMessageFailure extends RequestMessage {
	public String getTypeName() {
		return "FORWARD_MESSAGE_F";
	}
}
