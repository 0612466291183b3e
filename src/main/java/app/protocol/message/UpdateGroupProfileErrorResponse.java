/*
 * Error response carrying an optional StatusResponse under "data". The superclass consumes the
 * channel fields before the status is read. writeTo sends the common fields, then the status map
 * when it is set.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * Contained value of the "data" field is of type {@link StatusResponse}.
 */
public class UpdateGroupProfileErrorResponse extends ChannelEvent {

    private StatusResponse data;


    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // Exceptions from building the StatusResponse are swallowed, so getData can return
            // null even though construction succeeded.
            data = new StatusResponse(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public UpdateGroupProfileErrorResponse() {
        super(536871021, false);
    }

    public UpdateGroupProfileErrorResponse(final MessageBuffer buffer) throws Exception {
        super(536871021, buffer, false);
        readData(buffer);
    }

    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public UpdateGroupProfile getRequest() {
        Event req = request;
        if (req == null) { return null; }
        // Narrows the request to UpdateGroupProfile, yielding null when it is missing or of
        // another type.
        if (req instanceof UpdateGroupProfile) { return (UpdateGroupProfile)req; }
        return null;
    }

    public void setData(final StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        final StatusResponse data = this.data;
        // A null status is skipped, leaving only the common fields in the output.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "UPDATE_GROUP_PROFILE_ERROR_DEFAULT_R";
    }
}
