/*
 * Failure event that returns its stored request as a MeetRingCommandRequest when it has that type,
 * null otherwise or when unset, and reports a fixed type name.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.event.BasicEvent;

public class MeetRingCommandFailure extends BasicEvent {

    @Override
    public MeetRingCommandRequest getRequest() {
        final Event request = this.request;
        if (request == null) {
            return null;
        }
        if (request instanceof MeetRingCommandRequest) {
            return (MeetRingCommandRequest) request;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "MEET_RING_COMMAND_F";
    }
}
