package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * <p>
 * Redirect response to an update-user-profile request; the payload under "data" holds the backend topology.
 * </p>
 */
public class UpdateUserProfileRedirectResponse extends ChannelEvent
{
    private BackendTopologyConfig payload;
    
    public UpdateUserProfileRedirectResponse()
    {
        // Uses the same event id and flag as the buffer constructor; keep the two in step.
        super(536936563, false);
    }
    
    private void readPayload(MessageBuffer buffer)
            throws Exception
    {
        // A missing or unreadable "data" entry leaves payload null instead of aborting
        // construction.
        try { payload = new BackendTopologyConfig(buffer, "data", false); } catch (Exception ex) {}
    }

    /**
     * Gets the payload of this event.
     * @return The payload.
     */
    public BackendTopologyConfig getPayload()
    {
        return payload;
    }

    /**
     * Gets the initiating request for this event.
     * @return The request.
     */
    @Override
    public UpdateUserProfileRequest getRequest()
    {
        Event request = this.request;
        // Null when no request is attached or it is not an UpdateUserProfileRequest.
        if(null != request && request instanceof UpdateUserProfileRequest) return (UpdateUserProfileRequest)request;
        return null;
    }

    /**
     * Sets the payload of this event.
     * @param data The payload to set.
     */
    public void setPayload(final BackendTopologyConfig data)
    {
        this.payload = data;
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public int writeTo(MessageBuffer buffer)
            throws Exception
    {
        // Common fields are written before the optional payload.
        writeCommonFields(buffer);
        BackendTopologyConfig payload = this.payload;
        // "data" is omitted when payload is null, so a parsed event without it writes back without
        // it.
        if(null != payload) buffer.writeMap("data", payload.toMap());
        return buffer.flush();
    }
    
    /**
     * Constructs this event from a message buffer.
     * @param buffer The buffer.
     */
    public UpdateUserProfileRedirectResponse(MessageBuffer buffer)
            throws Exception
    {
        super(536936563, buffer, false);
        readPayload(buffer);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "UPDATE_USER_PROFILE_REDIRECT_DEFAULT_R";
    }
}
