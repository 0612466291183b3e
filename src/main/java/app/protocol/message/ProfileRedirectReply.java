/*
 * A redirect reply to a GetProfileRequest with an optional BackendTopologyConfig payload kept
 * under "data". The buffer constructor lets the superclass read first and then parses the payload.
 * writeTo writes the common fields, followed by the payload map when one is set. getRequest hands
 * back the inherited request as a GetProfileRequest, or null when it is missing or of another
 * type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class ProfileRedirectReply extends ChannelEvent
{
    //======================================================================
    // PAYLOAD FIELD
    private BackendTopologyConfig payload;
    
    //======================================================================
    // Construct
    public ProfileRedirectReply()
    {
        super(536936463, false);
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
            // Any exception from building the payload is absorbed, so an unreadable or missing
            // "data" entry results in a null payload rather than a failed construction.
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
    public GetProfileRequest getRequest()
    {
        // The type check makes the cast safe: a null request or one of another class returns null.
        if (request != null && request instanceof GetProfileRequest)
        {
            return (GetProfileRequest)request;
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
        // The payload map is added only when a payload exists; otherwise no "data" key is written.
        if (payload != null)
        {
            buffer.writeMap("data", payload.toMap());
        }
        return buffer.flush();
    }
    
    public ProfileRedirectReply(MessageBuffer buffer)
            throws Exception
    {
        super(536936463, buffer, false);
        readPayload(buffer);
    }

    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "GET_PROFILE_REDIRECT_DEFAULT_R";
    }
}
