/*
 * Carries the StatusResponse payload of an error reply to a tracker-locations request. Both
 * constructors mark the event enabled, and decoding reads the payload from "data".
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class SetTrackerLocationsErrorResponse extends ChannelEvent {
    private StatusResponse data;

    public SetTrackerLocationsErrorResponse() {
        super(0x20000180, false);
        this.enabled = true;
    }

    /**
     * Any decoding exception is dropped, so data is null when the payload is missing or malformed.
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
    public SetTrackerLocationsRequest getRequest() {
        Event event = this.request;
        return ((event == null) || !(event instanceof SetTrackerLocationsRequest)) ? null : (SetTrackerLocationsRequest) event;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Only the data map is written here, and only when data is set; with no data, the buffer
        // receives nothing before the flush.
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    public SetTrackerLocationsErrorResponse(MessageBuffer buffer) throws Exception {
        super(0x20000180, buffer, false);
        this.enabled = true;
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "REST_SET_TRACKER_LOCATIONS_ERROR_DEFAULT_R";
    }
}
