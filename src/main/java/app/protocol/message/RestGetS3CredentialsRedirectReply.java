/*
 * A redirect reply to a GetS3CredentialsCommand carrying an optional BackendTopologyConfig under
 * "data". Each constructor sets the inherited enabled flag to true after calling the superclass.
 * writeTo emits no common fields, just the payload map when one is set, and returns the flush
 * result. getRequest gives the inherited request as a GetS3CredentialsCommand, or null when it is
 * absent or of another type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class RestGetS3CredentialsRedirectReply extends ChannelEvent
{
    //======================================================================
    // Construct
    public RestGetS3CredentialsRedirectReply()
    {
        super(536936742, false);
        // The buffer constructor repeats this after its superclass call, so enabled ends up true
        // for every instance.
        enabled = true;
    }
    
    //======================================================================
    // PAYLOAD FIELD
    private BackendTopologyConfig payload;
    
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
            // Failures from the BackendTopologyConfig constructor are swallowed, so the payload
            // simply stays null.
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
    public GetS3CredentialsCommand getRequest()
    {
        if (request != null && request instanceof GetS3CredentialsCommand)
        {
            return (GetS3CredentialsCommand)request;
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
        // Without a payload, nothing is written before the flush; with one, only its map goes
        // under "data".
        if (payload != null)
        {
            buffer.writeMap("data", payload.toMap());
        }
        return buffer.flush();
    }
    
    public RestGetS3CredentialsRedirectReply(MessageBuffer buffer)
            throws Exception
    {
        super(536936742, buffer, false);
        enabled = true;
        readPayload(buffer);
    }

    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "REST_GET_S3_CREDENTIALS_REDIRECT_DEFAULT_R";
    }
}
