/*
 * Marks failure of an end-call command, exposing the originating event as MeetEndCall when it has
 * that type and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;

public class MeetEndCallCommandFailure extends app.event.BasicEvent {
	@Override
	public MeetEndCall getRequest() {
    PhpEvent req = event;
    if(req != null && req instanceof MeetEndCall) {
      return (MeetEndCall)req;
    }
    
    return null;
  }

	@Override
	public String getTypeName() {
		return "MEET_END_CALL_COMMAND_F";
	}
}
