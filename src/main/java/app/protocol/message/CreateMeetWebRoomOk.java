/*
 * Success reply to a request to create a web meeting room, carrying a UrlPin under "data". The
 * payload is parsed from a buffer or set directly. writeTo emits the common channel fields and
 * then adds the payload as a map only when it is present.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.UrlPin;
import app.event.ChannelEvent;

public class CreateMeetWebRoomOk extends ChannelEvent {
    private UrlPin data;

    /**
     * A parse failure is caught and ignored, which leaves data null instead of failing the
     * constructor.
     */
    private void readData(MessageBuffer b) throws Exception {
        try {
            data = new UrlPin(b, "data", false);
        } catch (Exception torpedo) {
        }
    }

    public UrlPin getData() {
        return data;
    }

    public CreateMeetWebRoomOk() {
        super(536871250, false);
    }

    @Override
    public CreateMeetWebRoomRequest getRequest() {
        return (request != null && request instanceof CreateMeetWebRoomRequest) ? (CreateMeetWebRoomRequest) request : null;
    }

    public void setData(UrlPin data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer b) throws Exception {
        writeCommonFields(b);
        if (data != null)
            b.writeMap("data", data.toMap());
        return b.flush();
    }

    public CreateMeetWebRoomOk(MessageBuffer b) throws Exception {
        super(536871250, b, false);
        readData(b);
    }

    @Override
    public String getTypeName() {
        return "CREATE_MEET_WEB_ROOM_OK_DEFAULT_R";
    }
}
