/*
 * Marks failure of a typing report, returning the inherited event as ReportTypingRequest when it
 * has that type and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;

public class ReportTypingFailure extends app.event.BasicEvent {
	@Override
	public app.protocol.message.ReportTypingRequest getRequest() {
    PhpEvent req = event;
    if(req != null && req instanceof app.protocol.message.ReportTypingRequest) {
      return (app.protocol.message.ReportTypingRequest)req;
    }
    
    return null;
  }

	@Override
	public String getTypeName() {
		return "REPORT_TYPING_F";
	}
}
