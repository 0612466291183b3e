/*
 * An OK reply to a SendMessage request with an optional MessageContainer payload under "data". The
 * buffer constructor passes the buffer to the superclass and then attempts to parse the payload.
 * writeTo writes the common fields and the payload map when one is set. getRequest returns the
 * inherited request as a SendMessage, or null when it is absent or of another type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.MessageContainer;
import app.event.ChannelEvent;

public class SendMessageOkReply extends ChannelEvent
{
    //======================================================================
    // Construct
    public SendMessageOkReply()
    {
        super(536870934, false);
    }
    
    //======================================================================
    // PAYLOAD FIELD
    private MessageContainer payload;
    
    //======================================================================
    // PAYLOAD HELPER METHODS
    private void readPayload(final MessageBuffer buffer)
            throws Exception
    {
        try
        {
            MessageContainer data;
            data = new MessageContainer(buffer, "data", false);
            payload = data;
        }
        catch (Exception ex)
        {
            // A payload that fails to parse is dropped silently, so the reply exists with a null
            // payload.
            return;
            
        }
    }
    
    //======================================================================
    // PAYLOAD ACCESSORS
    public MessageContainer getPayload()
    {
        return payload;
    }
    

    //======================================================================
    // Implementation of ChannelEvent
    @Override
    public SendMessage getRequest()
    {
        // The instanceof guard means only a SendMessage is cast; anything else, including null,
        // gives null.
        if (request != null && request instanceof SendMessage)
        {
            return (SendMessage)request;
        }
        
        return null;
    }

    //======================================================================
    // PAYLOAD ACCESSORS
    public void setPayload(MessageContainer data)
    {
        payload = data;
    }

    //======================================================================
    // Implementation of ChannelEvent
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);
        // Leaving the payload unset writes just the common fields, with no "data" entry.
        if (payload != null)
        {
            buffer.writeMap("data", payload.toMap());
        }
        return buffer.flush();
    }
    
    public SendMessageOkReply(MessageBuffer buffer)
            throws Exception
    {
        super(536870934, buffer, false);
        readPayload(buffer);
    }

    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "SEND_MESSAGE_OK_DEFAULT_R";
    }
}
