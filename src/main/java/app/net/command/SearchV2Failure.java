package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Defines a failure message with no payload, known only by its type name "SEARCH_V2_F".
 */
public class SearchV2Failure extends RequestMessage {
	// constructors
	public SearchV2Failure() {
	}
	
	// methods
	@Override
	public String getTypeName() {
		return "SEARCH_V2_F";
	}
}
