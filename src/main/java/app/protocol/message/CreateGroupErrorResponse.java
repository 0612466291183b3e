package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * <p>
 * This is the response that is sent if the group was not created
 * </p>
 */
public class CreateGroupErrorResponse extends ChannelEvent
{
    private StatusResponse payload;
    
    public CreateGroupErrorResponse()
    {
        // Uses the same event id and flag as the buffer constructor; keep the two in step.
        super(536870958, false);
    }
    
    private void readPayload(MessageBuffer buffer)
            throws Exception
    {
        // A missing or unreadable "data" entry leaves payload null instead of failing
        // construction.
        try { payload = new StatusResponse(buffer, "data", false); } catch (Exception ex) {}
    }

    /**
     * Gets the payload of this event.
     * @return The payload.
     */
    public StatusResponse getPayload()
    {
        return payload;
    }

    /**
     * Gets the initiating request for this event.
     * @return The request.
     */
    @Override
    public CreateGroup getRequest()
    {
        Event request = this.request;
        // Null when no request is attached or it is not a CreateGroup.
        if(null != request && request instanceof CreateGroup) return (CreateGroup)request;
        return null;
    }

    /**
     * Sets the payload of this event.
     * @param data The payload to set.
     */
    public void setPayload(final StatusResponse data)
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
        StatusResponse payload = this.payload;
        // "data" is left out when payload is null, so a parsed event without it round-trips
        // without it.
        if(null != payload) buffer.writeMap("data", payload.toMap());
        return buffer.flush();
    }
    
    /**
     * Constructs this event from a message buffer.
     * @param buffer The buffer.
     */
    public CreateGroupErrorResponse(MessageBuffer buffer)
            throws Exception
    {
        super(536870958, buffer, false);
        readPayload(buffer);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "CREATE_GROUP_ERROR_DEFAULT_R";
    }
}
