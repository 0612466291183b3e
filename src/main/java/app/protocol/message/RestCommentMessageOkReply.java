/*
 * An OK reply to a RestCommentMessage request carrying an optional MessageProfileNotification2
 * payload under "data". Both constructors set the inherited enabled flag to true, however the
 * instance is built. writeTo writes no common fields, only the payload map when a payload is set,
 * and then flushes. getRequest narrows the inherited request to RestCommentMessage, or returns
 * null.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.MessageProfileNotification2;
import app.event.ChannelEvent;

public class RestCommentMessageOkReply extends ChannelEvent
{
    //======================================================================
    // Construct
    public RestCommentMessageOkReply()
    {
        super(536871190, false);
        // The same assignment appears in the buffer constructor, so every instance has enabled set
        // to true whichever constructor made it.
        enabled = true;
    }
    
    //======================================================================
    // PAYLOAD FIELD
    private MessageProfileNotification2 payload;
    
    //======================================================================
    // PAYLOAD HELPER METHODS
    private void readPayload(final MessageBuffer buffer)
            throws Exception
    {
        try
        {
            MessageProfileNotification2 data;
            data = new MessageProfileNotification2(buffer, "data", false);
            payload = data;
        }
        catch (Exception ex)
        {
            // An exception while building the payload is dropped here, so the reply still
            // constructs, with a null payload.
            return;
            
        }
    }
    
    //======================================================================
    // PAYLOAD ACCESSORS
    public MessageProfileNotification2 getPayload()
    {
        return payload;
    }
    

    //======================================================================
    // Implementation of ChannelEvent
    @Override
    public RestCommentMessage getRequest()
    {
        if (request != null && request instanceof RestCommentMessage)
        {
            return (RestCommentMessage)request;
        }
        
        return null;
    }

    //======================================================================
    // PAYLOAD ACCESSORS
    public void setPayload(MessageProfileNotification2 data)
    {
        payload = data;
    }

    //======================================================================
    // Implementation of ChannelEvent
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception
    {
        // Only the "data" map goes into the buffer, and nothing at all when the payload is null,
        // before the flush result is returned.
        if (payload != null)
        {
            buffer.writeMap("data", payload.toMap());
        }
        return buffer.flush();
    }
    
    public RestCommentMessageOkReply(MessageBuffer buffer)
            throws Exception
    {
        super(536871190, buffer, false);
        enabled = true;
        readPayload(buffer);
    }

    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "REST_COMMENT_MESSAGE_OK_DEFAULT_R";
    }
}
