/*
 * A redirect reply to a MakeGroupAdminRequest that carries an optional BackendTopologyConfig
 * payload under "data". Building from a buffer passes it to the superclass and then parses that
 * payload. Writing emits the common fields and adds the payload map only when one is set.
 * getRequest returns the inherited request as a MakeGroupAdminRequest, or null when it is absent
 * or of another type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class MakeGroupAdminRedirectReply extends ChannelEvent
{
    //======================================================================
    // PAYLOAD FIELD
    private BackendTopologyConfig payload;
    
    //======================================================================
    // Construct
    public MakeGroupAdminRedirectReply()
    {
        super(536936536, false);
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
            // Parsing errors are caught and dropped, so a reply whose "data" entry cannot be read
            // ends up with a null payload instead of failing construction.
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
    public MakeGroupAdminRequest getRequest()
    {
        // A null request or one of a different class falls through to null, so the cast below
        // cannot throw.
        if (request != null && request instanceof MakeGroupAdminRequest)
        {
            return (MakeGroupAdminRequest)request;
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
        if (payload != null)
        {
            // The map is written only for a non-null payload; with none set, the message has no
            // "data" entry.
            buffer.writeMap("data", payload.toMap());
        }
        return buffer.flush();
    }
    
    public MakeGroupAdminRedirectReply(MessageBuffer buffer)
            throws Exception
    {
        super(536936536, buffer, false);
        readPayload(buffer);
    }

    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "MAKE_GROUP_ADMIN_REDIRECT_DEFAULT_R";
    }
}
