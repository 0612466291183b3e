/*
 * Success reply whose optional CloudSync payload is stored under "data". The decoding constructor
 * runs the superclass constructor and then readData. writeTo writes the common fields, the data
 * map when present, and returns the flush result. getRequest returns the stored request only when
 * it is a SyncCloudRequest.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.CloudSync;
import app.event.ChannelEvent;

public class SyncCloudOk extends ChannelEvent {

    private CloudSync data;

    public SyncCloudOk() {
        super(536871178, false);
    }

    /**
     * A parse error is caught and ignored, so getData can be null on a decoded reply.
     */
    private void readData(final MessageBuffer messagePayload) throws Exception {
        try { data = new CloudSync(messagePayload, "data", false); } catch (Exception e) { /* missing or malformed data is left null */ }
    }

    public CloudSync getData() {
        return data;
    }

    @Override
    public SyncCloudRequest getRequest() {
        final Event event = this.request;
        if (event == null) {
            return null;
        }
        if (event instanceof SyncCloudRequest) {
            return (SyncCloudRequest) event;
        }
        return null;
    }

    public void setData(CloudSync data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        // A reply with null data is written as the common fields alone.
        writeCommonFields(messagePayload);
        if (data != null) {
            messagePayload.writeMap("data", data.toMap());
        }
        return messagePayload.flush();
    }

    public SyncCloudOk(MessageBuffer messagePayload) throws Exception {
        super(536871178, messagePayload, false);
        readData(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "SYNC_CLOUD_OK_DEFAULT_R";
    }
}
