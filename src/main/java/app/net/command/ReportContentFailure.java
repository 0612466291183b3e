package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Has no fields and no message type constant, only its type name.
 */
public class ReportContentFailure extends RequestMessage {
	// constructors
	public ReportContentFailure() {
	}
	
	// methods
	@Override
	public String getTypeName() {
		return "REPORT_CONTENT_F";
	}
}
