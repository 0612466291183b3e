package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Defines a failure message with no payload, known only by its type name "GET_WEB_TOKEN_F".
 */
public class GetWebTokenFailure extends RequestMessage {
	// constructors
	public GetWebTokenFailure() {
	}
	
	// methods
	@Override
	public String getTypeName() {
		return "GET_WEB_TOKEN_F";
	}
}
