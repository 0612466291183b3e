/*
 * Failure message that adds only its type name, UN_BLOCK_USER_F, to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class UnBlockUserFailure extends RequestMessage {
	public String getTypeName() {
		return "UN_BLOCK_USER_F";
	}
}
