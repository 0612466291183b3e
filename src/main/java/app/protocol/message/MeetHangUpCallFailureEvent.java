/*
 * Failure event for a meet hang-up call, with no fields of its own.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class MeetHangUpCallFailureEvent extends BasicEvent {

	public MeetHangUpCallFailureEvent() {
		super();
	}

	@Override
	public MeetHangUpCall getRequest() {
		// Casts the inherited event field, not a request field; any other type gives null.
		return this.event instanceof MeetHangUpCall ? (MeetHangUpCall) this.event : null;
	}

	@Override
	public String getTypeName() {
		return "MEET_HANG_UP_CALL_F";
	}
}
