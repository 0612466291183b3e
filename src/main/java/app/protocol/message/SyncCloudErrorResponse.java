/*
 * Holds the StatusResponse payload of a failed cloud sync and links it to the SyncCloudRequest it
 * answers. The buffer constructor decodes the payload from "data". writeTo emits the shared fields
 * and then that payload as a map.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class SyncCloudErrorResponse extends ChannelEvent {
    private StatusResponse data;

    public SyncCloudErrorResponse() {
        super(0x2000010B, false);
    }

    /**
     * Errors in the payload are swallowed, so the reply builds with data null rather than failing.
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
    public SyncCloudRequest getRequest() {
        Event event = this.request;
        return ((event == null) || !(event instanceof SyncCloudRequest)) ? null : (SyncCloudRequest) event;
    }

    public void setData(StatusResponse data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        // Skipping a null payload means no data key is written at all.
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    public SyncCloudErrorResponse(MessageBuffer buffer) throws Exception {
        super(0x2000010B, buffer, false);
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "SYNC_CLOUD_ERROR_DEFAULT_R";
    }
}
