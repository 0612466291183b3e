/*
 * Failure event linked to a MeetAnswerCall; getRequest yields the inherited event only if it is a
 * MeetAnswerCall.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class MeetAnswerCallF extends BasicEvent {
	
	
	@Override
	public MeetAnswerCall getRequest() {
		PhpEvent event = this.event;
		if(event != null && event instanceof MeetAnswerCall) {
			return (MeetAnswerCall)event;
		} else { 
			return null;
		}
	}
	@Override
	public String getTypeName() { 
		return "MEET_ANSWER_CALL_F";
	}
}
