/*
 * Error response whose optional "data" field is a StatusResponse. Its constructors also set the
 * inherited enabled field to true. writeTo writes only the status map and no common fields.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * Contained value of the "data" field is of type {@link StatusResponse}.
 */
public class RestPingUserErrorResponse extends ChannelEvent {

    private StatusResponse data;


    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            // A StatusResponse that fails to build is swallowed, and data stays null.
            data = new StatusResponse(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public RestPingUserErrorResponse() {
        super(536871221, false);
        enabled = true;
    }

    public RestPingUserErrorResponse(final MessageBuffer buffer) throws Exception {
        super(536871221, buffer, false);
        enabled = true;
        readData(buffer);
    }

    public StatusResponse getData() {
        return this.data;
    }

    @Override
    public RestPingUser getRequest() {
        Event req = request;
        if (req == null) { return null; }
        // Gives the request as a RestPingUser, or null when absent or of another type.
        if (req instanceof RestPingUser) { return (RestPingUser)req; }
        return null;
    }

    public void setData(final StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        final StatusResponse data = this.data;
        // When data is null, the buffer is flushed with nothing written by this method.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "REST_PING_USER_ERROR_DEFAULT_R";
    }
}
