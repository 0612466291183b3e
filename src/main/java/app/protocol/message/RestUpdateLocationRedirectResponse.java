/*
 * Carries a BackendTopologyConfig as the redirect reply to an UpdateLocationRequest. Both
 * constructors set enabled to true, and writeTo writes only the optional "data" map, skipping the
 * common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class RestUpdateLocationRedirectResponse extends ChannelEvent {

    private BackendTopologyConfig data;

    public RestUpdateLocationRedirectResponse() {
        super(536936835, false);
        this.enabled = true;
    }

    /**
     * A failure while parsing the config is caught, leaving data null instead of aborting
     * construction.
     */
    private void loadData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception ignored) { }
    }

    public BackendTopologyConfig getData() {
        return data;
    }

    /**
     * Returns null unless the attached request is an UpdateLocationRequest.
     */
    @Override
    public UpdateLocationRequest getRequest() {
        return (request != null && request instanceof UpdateLocationRequest) ? (UpdateLocationRequest)request : null;
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // With data null, writeTo adds no entries to the buffer before flush.
        if (this.data != null) buffer.writeMap("data", this.data.toMap());

        return buffer.flush();
    }

    public RestUpdateLocationRedirectResponse(MessageBuffer buffer) throws Exception {
        super(536936835, buffer, false);
        this.enabled = true;
        loadData(buffer);
    }

    @Override
    public String getTypeName() {
        return "REST_UPDATE_LOCATION_REDIRECT_DEFAULT_R";
    }
}
