/*
 * A redirect reply to a LikeMessageRequest whose optional payload is a BackendTopologyConfig
 * stored under the "data" key. The buffer constructor hands the buffer to the superclass and then
 * parses the payload. writeTo emits the common fields and, only when a payload is set, the
 * payload's map under that same key. getRequest narrows the inherited request to
 * LikeMessageRequest, or returns null.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class LikeMessageRedirectReply extends ChannelEvent
{
    //======================================================================
    // PAYLOAD FIELD
    private BackendTopologyConfig payload;
    
    //======================================================================
    // Construct
    public LikeMessageRedirectReply()
    {
        super(536936521, false);
    }
    
    //======================================================================
    // PAYLOAD HELPER METHODS
    private void readPayload(final MessageBuffer buffer)
            throws Exception
    {
        try
        {
            BackendTopologyConfig data;
            data = new BackendTopologyConfig(buffer, "data", false);
            payload = data;
        }
        catch (Exception ex)
        {
            // Any exception raised while building the payload stops here, so a missing or
            // unreadable "data" entry leaves payload null and the reply is still constructed.
            return;
            
        }
    }
    
    //======================================================================
    // PAYLOAD ACCESSORS
    public BackendTopologyConfig getPayload()
    {
        return payload;
    }
    

    //======================================================================
    // Implementation of ChannelEvent
    @Override
    public LikeMessageRequest getRequest()
    {
        // The instanceof test guards the cast, so a request of another type gives null rather than
        // a ClassCastException.
        if (request != null && request instanceof LikeMessageRequest)
        {
            return (LikeMessageRequest)request;
        }
        
        return null;
    }

    //======================================================================
    // PAYLOAD ACCESSORS
    public void setPayload(BackendTopologyConfig data)
    {
        payload = data;
    }

    //======================================================================
    // Implementation of ChannelEvent
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);
        // A null payload writes no "data" entry at all, not an empty map.
        if (payload != null)
        {
            buffer.writeMap("data", payload.toMap());
        }
        return buffer.flush();
    }
    
    public LikeMessageRedirectReply(MessageBuffer buffer)
            throws Exception
    {
        super(536936521, buffer, false);
        readPayload(buffer);
    }

    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "LIKE_MESSAGE_REDIRECT_DEFAULT_R";
    }
}
