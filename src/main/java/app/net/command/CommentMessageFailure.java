/*
 * Failure message that adds only its type name, COMMENT_MESSAGE_F, to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class CommentMessageFailure extends RequestMessage {
	public String getTypeName() {
		return "COMMENT_MESSAGE_F";
	}
}
