/*
 * Carries a BackendTopologyConfig payload in the redirect reply to a user-locations request. Both
 * constructors mark the event enabled. Decoding reads the payload from "data", and writeTo lets
 * the superclass write its fields before appending the payload map.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class GetUserLocationsRedirectResponse extends ChannelEvent {
    private BackendTopologyConfig data;

    public GetUserLocationsRedirectResponse() {
        super(0x2001017A, false);
        this.enabled = true;
    }

    /**
     * A payload that fails to decode is ignored, so data stays null and the reply still builds.
     */
    private void readData(final MessageBuffer buffer) throws Exception {
        try {
            this.data = new BackendTopologyConfig(buffer, "data", false);
        }
        catch (Exception ignored) {}

    }

    public BackendTopologyConfig getData() {
        return this.data;
    }

    @Override
    public RestGetUserLocationsRequest getRequest() {
        Event event = this.request;
        return ((event == null) || !(event instanceof RestGetUserLocationsRequest)) ? null : (RestGetUserLocationsRequest) event;
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Superclass fields go first so that the data map, when present, follows them in the
        // buffer.
        super.writeTo(buffer);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }

    public GetUserLocationsRedirectResponse(MessageBuffer buffer) throws Exception {
        super(0x2001017A, buffer, false);
        this.enabled = true;
        readData(buffer);
    }

    @Override
    public String getTypeName() {
        return "REST_GET_USER_LOCATIONS_REDIRECT_DEFAULT_R";
    }
}
