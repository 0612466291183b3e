package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.MessageProfileNotification;
import app.event.ChannelEvent;

/**
 * <p>
 * Successful response to a like-message request, carrying its payload under "data".
 * </p>
 */
public class LikeMessageOkResponse extends ChannelEvent
{
    private MessageProfileNotification payload;
    
    public LikeMessageOkResponse()
    {
        // Uses the same event id and flag as the buffer constructor; keep the two in step.
        super(536870984, false);
    }
    
    private void readPayload(MessageBuffer buffer)
            throws Exception
    {
        // A missing or unreadable "data" entry does not abort construction; the exception is
        // dropped and payload stays null.
        try { payload = new MessageProfileNotification(buffer, "data", false); } catch (Exception ex) {}
    }

    /**
     * Gets the payload of this event.
     * @return The payload.
     */
    public MessageProfileNotification getPayload()
    {
        return payload;
    }

    /**
     * Gets the initiating request for this event.
     * @return The request.
     */
    @Override
    public LikeMessageRequest getRequest()
    {
        Event request = this.request;
        // Returns null when no request is attached or when it is not a LikeMessageRequest.
        if(null != request && request instanceof LikeMessageRequest) return (LikeMessageRequest)request;
        return null;
    }

    /**
     * Sets the payload of this event.
     * @param data The payload to set.
     */
    public void setPayload(final MessageProfileNotification data)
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
        MessageProfileNotification payload = this.payload;
        // "data" is omitted when payload is null, so an event read without it round-trips without
        // it.
        if(null != payload) buffer.writeMap("data", payload.toMap());
        return buffer.flush();
    }
    
    /**
     * Constructs this event from a message buffer.
     * @param buffer The buffer.
     */
    public LikeMessageOkResponse(MessageBuffer buffer)
            throws Exception
    {
        super(536870984, buffer, false);
        readPayload(buffer);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "LIKE_MESSAGE_OK_DEFAULT_R";
    }
}
