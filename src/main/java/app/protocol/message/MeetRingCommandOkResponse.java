/*
 * Success response that carries a CallToken under "data" and is linked to the
 * MeetRingCommandRequest it answers. The buffer constructor passes the buffer to the superclass,
 * then readData parses the token. writeTo writes the common fields, then the token map if set,
 * then flushes.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.CallToken;
import app.event.ChannelEvent;

public class MeetRingCommandOkResponse extends ChannelEvent {
    private CallToken data;

    public MeetRingCommandOkResponse() {
        super(536871157, false);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // A failure to build the CallToken is caught and ignored, leaving data null.
        try {
            this.data = new CallToken(buffer, "data", false);
        }
        catch (Exception ex) { }
    }

    public CallToken getData() {
        return this.data;
    }

    @Override
    public MeetRingCommandRequest getRequest() {
        final Event res = this.request;

        // Returns null for an absent request or one of another type.
        if (res == null || !(res instanceof MeetRingCommandRequest)) {
            return null;
        }

        return (MeetRingCommandRequest)res;
    }

    public void setData(CallToken val) {
        this.data = val;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        this.writeCommonFields(buffer);

        final CallToken data = this.data;
        // When no token is set, writeTo emits no "data" entry.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }

        return buffer.flush();
    }

    public MeetRingCommandOkResponse(MessageBuffer buffer) throws Exception {
        super(536871157, buffer, false);

        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "MEET_RING_COMMAND_OK_DEFAULT_R";
    }
}
