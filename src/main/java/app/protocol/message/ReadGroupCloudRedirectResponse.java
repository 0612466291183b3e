/*
 * Channel response carrying an optional BackendTopologyConfig under the data key, linked through
 * getRequest to a ReadGroupCloudRequest. The buffer constructor reads the superclass fields and
 * then the config. writeTo writes the common fields, then the config map if present.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class ReadGroupCloudRedirectResponse extends ChannelEvent {

    // Fields
    private BackendTopologyConfig data;

    public ReadGroupCloudRedirectResponse() {
        super(536936655, false);
    }

    private void readData(final MessageBuffer buffer) throws Exception {
        // An exception while building the config is discarded, so data may be null after parsing.
        try {
            this.data = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    // Getters
    public BackendTopologyConfig getData() {
        return this.data;
    }

    // Related requests
    @Override
    public ReadGroupCloudRequest getRequest() {
        // Any other stored request type, or none, yields null.
        if (this.request != null && this.request instanceof ReadGroupCloudRequest)
            return (ReadGroupCloudRequest) this.request;
        return null;
    }

    // Setters
    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {

        writeCommonFields(buffer);
        // No data key is written when the config is null.
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initializes the event with data from the buffer.
     */
    public ReadGroupCloudRedirectResponse(MessageBuffer buffer) throws Exception {
        super(536936655, buffer, false);
        readData(buffer);
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "READ_GROUP_CLOUD_REDIRECT_DEFAULT_R";
    }
}
