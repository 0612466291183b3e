/*
 * Error response with an optional StatusResponse under "data". It is parsed after the superclass
 * reads the shared channel fields, and written after the common fields only when it is present.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * Contained value of the "data" field is of type {@link StatusResponse}.
 */
public class SuspendUserErrorResponse extends ChannelEvent {

    private StatusResponse data;


    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // A failure while constructing the StatusResponse is discarded, leaving data null
            // rather than aborting.
            data = new StatusResponse(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public SuspendUserErrorResponse() {
        super(536871176, false);
    }

    public SuspendUserErrorResponse(final MessageBuffer buffer) throws Exception {
        super(536871176, buffer, false);
        readData(buffer);
    }

    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public SuspendUser getRequest() {
        Event req = request;
        if (req == null) { return null; }
        // Returns the request typed as SuspendUser, or null when none is stored or it has a
        // different type.
        if (req instanceof SuspendUser) { return (SuspendUser)req; }
        return null;
    }

    public void setData(final StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        final StatusResponse data = this.data;
        // No status means no "data" entry in the written message.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "SUSPEND_USER_ERROR_DEFAULT_R";
    }
}
