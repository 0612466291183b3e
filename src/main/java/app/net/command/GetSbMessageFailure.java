/*
 * Failure message that adds only its type name, GET_SB_MESSAGE_F, to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetSbMessageFailure extends RequestMessage {
	public String getTypeName() {
		return "GET_SB_MESSAGE_F";
	}
}
