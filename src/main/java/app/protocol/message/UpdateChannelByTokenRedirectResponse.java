/*
 * Redirect reply for an UpdateChannelByTokenRequest, carrying a BackendTopologyConfig under
 * "data". On reading, the superclass is given the buffer and readPayload runs next. On writing,
 * the common fields go out first, then the config when it is not null, then the flush. getRequest
 * casts the stored request to UpdateChannelByTokenRequest, or returns null if it is absent or has
 * another type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;
import app.chat.model.BackendTopologyConfig;

/**
 * UPDATE_CHANNEL_BY_TOKEN_REDIRECT event.
 */
public class UpdateChannelByTokenRedirectResponse extends ChannelEvent {
    private BackendTopologyConfig payload;

    private void readPayload(final MessageBuffer buffer) throws Exception {
        try {
            // An exception while building the config is swallowed, so the response still builds
            // and its payload stays null.
            payload = new BackendTopologyConfig(buffer, "data", false);
        } catch (Exception e) {
            // Do nothing;
        }
    }

    public BackendTopologyConfig getPayload() {
        return payload;
    }

    @Override
    public UpdateChannelByTokenRequest getRequest() {
        if (request != null && request instanceof UpdateChannelByTokenRequest) {
            return (UpdateChannelByTokenRequest) request;
        } else {
            return null;
        }
    }

    public void setPayload(BackendTopologyConfig payload) {
        this.payload = payload;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Write common fields
        writeCommonFields(buffer);
        if (payload != null) {
            buffer.writeMap("data", payload.toMap());
        }
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new typed event from supplied message buffer.
     *
     * @param buffer Message buffer
     * @throws Exception
     */
    public UpdateChannelByTokenRedirectResponse(MessageBuffer buffer) throws Exception {
        super(536936610, buffer, false);
        readPayload(buffer);
    }

    /**
     * Constructor. Creates new typed event.
     */
    public UpdateChannelByTokenRedirectResponse() {
        super(536936610, false);
    }

    @Override
    public String getTypeName() {
        return "UPDATE_CHANNEL_BY_TOKEN_REDIRECT_DEFAULT_R";
    }
}
