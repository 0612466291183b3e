/*
 * Carries the StatusResponse payload of an error reply to a group profile picture update. Both
 * constructors pass true as the superclass flag. writeTo starts with the session fields rather
 * than the common ones, then appends the payload map when present.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class UpdateGroupProfilePicErrorResponse extends ChannelEvent {
    private StatusResponse data;

    public UpdateGroupProfilePicErrorResponse() {
        super(0x2000008B, true);
    }

    /**
     * A payload that cannot be decoded is ignored, leaving data null.
     */
    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new StatusResponse(buffer, "data", false);
        }
        catch (Exception ignored) {}

    }

    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public UpdateGroupProfilePicRequest getRequest() {
        Event event = this.request;
        // Returns the stored request only when it is an UpdateGroupProfilePicRequest, and null
        // otherwise.
        return ((event == null) || !(event instanceof UpdateGroupProfilePicRequest)) ? null : (UpdateGroupProfilePicRequest) event;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeSessionFields(buffer);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    public UpdateGroupProfilePicErrorResponse(MessageBuffer buffer) throws Exception {
        super(0x2000008B, buffer, true);
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "UPDATE_GROUP_PROFILE_PIC_ERROR_DEFAULT_R";
    }
}
