/*
 * Marks a failed meet web-room creation, exposing the originating event when it is a
 * CreateMeetWebRoomRequest and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class CreateMeetWebRoomFailure extends BasicEvent {
    @Override
    public CreateMeetWebRoomRequest getRequest() {
        PhpEvent e = this.event;
        if (e != null && e instanceof CreateMeetWebRoomRequest) {
            return (CreateMeetWebRoomRequest)e;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "CREATE_MEET_WEB_ROOM_F";
    }
}
