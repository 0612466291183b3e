package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * <p>
 * Error response to a GoOldOrNew request, carrying a status payload under "data".
 * </p>
 */
public class GoOldOrNewErrorResponse extends ChannelEvent
{
    private StatusResponse payload;
    
    public GoOldOrNewErrorResponse()
    {
        // Uses the same event id and flag as the buffer constructor, so built and parsed instances
        // match; keep the two in step.
        super(536871116, true);
    }
    
    private void readPayload(MessageBuffer buffer)
            throws Exception
    {
        // A missing or unreadable "data" entry does not fail construction; the exception is
        // dropped and payload stays null.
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
    public GoOldOrNew getRequest()
    {
        Event request = this.request;
        // Returns null when no request is attached or when it is of another type.
        if(null != request && request instanceof GoOldOrNew) return (GoOldOrNew)request;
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
        // Session fields are written before the optional payload.
        writeSessionFields(buffer);
        StatusResponse payload = this.payload;
        // "data" is left out when payload is null, so an event parsed without it writes back
        // without it.
        if(null != payload) buffer.writeMap("data", payload.toMap());
        return buffer.flush();
    }
    
    /**
     * Constructs this event from a message buffer.
     * @param buffer The buffer.
     */
    public GoOldOrNewErrorResponse(MessageBuffer buffer)
            throws Exception
    {
        super(536871116, buffer, true);
        readPayload(buffer);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "GO_OLD_OR_NEW_ERROR_DEFAULT_R";
    }
}
