/*
 * Error reply with an optional StatusResponse under "data". The buffer constructor calls the
 * superclass constructor, then readData. writeTo writes the common fields, the data map only when
 * data is set, and returns what flush returns. getRequest gives the stored request as a
 * MeetRingCommandRequest, or null.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class MeetRingCommandError extends ChannelEvent {

    private StatusResponse data;

    public MeetRingCommandError() {
        super(536871158, false);
    }

    /**
     * Swallowing the exception means decoding never fails on this field; getData is null
     * afterwards.
     */
    private void readData(final MessageBuffer messagePayload) throws Exception {
        try { data = new StatusResponse(messagePayload, "data", false); } catch (Exception e) { /* missing or malformed data is left null */ }
    }

    public StatusResponse getData() {
        return data;
    }

    @Override
    public MeetRingCommandRequest getRequest() {
        final Event event = this.request;
        if (event == null) {
            return null;
        }
        if (event instanceof MeetRingCommandRequest) {
            return (MeetRingCommandRequest) event;
        }
        return null;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        // A null data skips the data key, so a decoded error whose data failed to parse re-encodes
        // without it.
        writeCommonFields(messagePayload);
        if (data != null) {
            messagePayload.writeMap("data", data.toMap());
        }
        return messagePayload.flush();
    }

    public MeetRingCommandError(MessageBuffer messagePayload) throws Exception {
        super(536871158, messagePayload, false);
        readData(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "MEET_RING_COMMAND_ERROR_DEFAULT_R";
    }
}
