package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * <p>
 * Error response to a ReadMessages request, carrying a status payload under "data".
 * </p>
 */
public class ReadMessagesErrorResponse extends ChannelEvent
{
    private StatusResponse payload;
    
    public ReadMessagesErrorResponse()
    {
        // Uses the same event id and flag as the buffer constructor; keep the two in step.
        super(536871012, false);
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
    public ReadMessages getRequest()
    {
        Event request = this.request;
        // Null when no request is attached or it is not a ReadMessages.
        if(null != request && request instanceof ReadMessages) return (ReadMessages)request;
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
    public ReadMessagesErrorResponse(MessageBuffer buffer)
            throws Exception
    {
        super(536871012, buffer, false);
        readPayload(buffer);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "READ_MESSAGES_ERROR_DEFAULT_R";
    }
}
