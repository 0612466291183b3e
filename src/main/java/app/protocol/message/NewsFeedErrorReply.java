/*
 * An error reply to a GetNewsFeed request, holding an optional StatusResponse under the "data"
 * key. The buffer constructor passes the buffer up and then tries to parse that payload. writeTo
 * emits the common fields and adds the payload map only when one is present. getRequest gives the
 * inherited request as a GetNewsFeed, or null when it is absent or of another type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class NewsFeedErrorReply extends ChannelEvent
{
    //======================================================================
    // PAYLOAD FIELD
    private StatusResponse payload;
    
    //======================================================================
    // Construct
    public NewsFeedErrorReply()
    {
        super(536870976, false);
    }
    
    //======================================================================
    // PAYLOAD HELPER METHODS
    private void readPayload(final MessageBuffer buffer)
            throws Exception
    {
        try
        {
            StatusResponse data;
            data = new StatusResponse(buffer, "data", false);
            payload = data;
        }
        catch (Exception ex)
        {
            // A failed StatusResponse parse is swallowed here, leaving payload null while the rest
            // of the reply stays usable.
            return;
            
        }
    }
    
    //======================================================================
    // PAYLOAD ACCESSORS
    public StatusResponse getPayload()
    {
        return payload;
    }
    

    //======================================================================
    // Implementation of ChannelEvent
    @Override
    public GetNewsFeed getRequest()
    {
        // Both a null request and one of another class lead to null, so the cast is reached only
        // for a GetNewsFeed.
        if (request != null && request instanceof GetNewsFeed)
        {
            return (GetNewsFeed)request;
        }
        
        return null;
    }

    //======================================================================
    // PAYLOAD ACCESSORS
    public void setPayload(StatusResponse data)
    {
        payload = data;
    }

    //======================================================================
    // Implementation of ChannelEvent
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);
        // With no payload set, the message carries only the common fields and no "data" entry.
        if (payload != null)
        {
            buffer.writeMap("data", payload.toMap());
        }
        return buffer.flush();
    }
    
    public NewsFeedErrorReply(MessageBuffer buffer)
            throws Exception
    {
        super(536870976, buffer, false);
        readPayload(buffer);
    }

    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "GET_NEWS_FEED_ERROR_DEFAULT_R";
    }
}
