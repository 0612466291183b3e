/*
 * Failure message that adds only its type name, SEND_CONTACT_UN_REQUEST_F, to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class SendContactUnrequestFailure extends RequestMessage {
	public String getTypeName() {
		return "SEND_CONTACT_UN_REQUEST_F";
	}
}
