/*
 * Failure event tied to a ReportAppIssueRequest; getRequest casts the inherited event to that type
 * or returns null.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class ReportAppIssueF extends BasicEvent {
	
	
	@Override
	public ReportAppIssueRequest getRequest() {
		PhpEvent event = this.event;
		if(event != null && event instanceof ReportAppIssueRequest) {
			return (ReportAppIssueRequest)event;
		} else { 
			return null;
		}
	}
	@Override
	public String getTypeName() { 
		return "REPORT_APP_ISSUE_F";
	}
}
