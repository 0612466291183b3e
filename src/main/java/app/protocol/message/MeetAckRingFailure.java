/*
 * Signals failure of a MeetAckRing request, exposing the originating event only when it is a
 * MeetAckRing.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class MeetAckRingFailure extends BasicEvent {

    @Override
    public MeetAckRing getRequest() {
        return (event != null && event instanceof MeetAckRing) ? (MeetAckRing)event : null;
    }

    @Override
    public String getTypeName() {
        return "MEET_ACK_RING_F";
    }
}
