/*
 * Error reply for a MeetEndCall request, holding a StatusResponse under "data". The buffer
 * constructor gives the buffer to the superclass and then runs readPayload. writeTo writes the
 * common fields, adds the status only when it is not null, and returns the flush result.
 * getRequest yields the stored request as a MeetEndCall, or null if none is set or it has another
 * type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.StatusResponse;

/**
 * MEET_END_CALL_COMMAND_ERROR event.
 */
public class MeetEndCallCommandErrorResponse extends ChannelEvent {
    private StatusResponse payload;

    private void readPayload(final MessageBuffer buffer) throws Exception {
        try {
            // An exception while reading the status is swallowed, so the reply still builds with a
            // null payload.
            payload = new StatusResponse(buffer, "data", false);
        } catch (Exception e) {
            // Do nothing;
        }
    }

    public StatusResponse getPayload() {
        return payload;
    }

    @Override
    public MeetEndCall getRequest() {
        if (request != null && request instanceof MeetEndCall) {
            return (MeetEndCall) request;
        } else {
            return null;
        }
    }

    public void setPayload(StatusResponse payload) {
        this.payload = payload;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Write common fields
        writeCommonFields(buffer);
        if (payload != null) {
            buffer.writeMap("data", payload.toMap());
        }
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new typed event from supplied message buffer.
     *
     * @param buffer Message buffer
     * @throws Exception
     */
    public MeetEndCallCommandErrorResponse(MessageBuffer buffer) throws Exception {
        super(536871167, buffer, false);
        readPayload(buffer);
    }

    /**
     * Constructor. Creates new typed event.
     */
    public MeetEndCallCommandErrorResponse() {
        super(536871167, false);
    }

    @Override
    public String getTypeName() {
        return "MEET_END_CALL_COMMAND_ERROR_DEFAULT_R";
    }
}
