/*
 * Error response whose optional "data" payload is a StatusResponse. The buffer constructor reads
 * the inherited channel fields and then the status. writeTo emits the common fields and the status
 * map when it is present.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * Contained value of the "data" field is of type {@link StatusResponse}.
 */
public class MeetHangUpCallErrorResponse extends ChannelEvent {

    private StatusResponse data;


    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // If building the StatusResponse throws, the exception is ignored and data remains
            // null.
            data = new StatusResponse(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public MeetHangUpCallErrorResponse() {
        super(536871164, false);
    }

    public MeetHangUpCallErrorResponse(final MessageBuffer buffer) throws Exception {
        super(536871164, buffer, false);
        readData(buffer);
    }

    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public MeetHangUpCall getRequest() {
        Event req = request;
        if (req == null) { return null; }
        // Only a MeetHangUpCall request is returned; anything else, including null, gives null.
        if (req instanceof MeetHangUpCall) { return (MeetHangUpCall)req; }
        return null;
    }

    public void setData(final StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        final StatusResponse data = this.data;
        // A missing status means the message is written without a "data" entry.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "MEET_HANG_UP_CALL_ERROR_DEFAULT_R";
    }
}
