/*
 * An error reply to a RestSetLicenseLocationRequest holding an optional StatusResponse under the
 * "data" key. Both constructors set the inherited enabled flag to true. writeTo skips the common
 * fields and writes only the payload map when one is present. getRequest casts the inherited
 * request to RestSetLicenseLocationRequest after an instanceof check, or returns null.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class RestSetLicenseLocationErrorReply extends ChannelEvent
{
    //======================================================================
    // Construct
    public RestSetLicenseLocationErrorReply()
    {
        super(536871293, false);
        // The buffer constructor sets the flag in the same way, so the value does not depend on
        // which constructor was used.
        enabled = true;
    }
    
    //======================================================================
    // PAYLOAD FIELD
    private StatusResponse payload;
    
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
            // If the StatusResponse cannot be built from the buffer, the exception is discarded
            // and payload remains null.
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
    public RestSetLicenseLocationRequest getRequest()
    {
        if (request != null && request instanceof RestSetLicenseLocationRequest)
        {
            return (RestSetLicenseLocationRequest)request;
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
        // Nothing but the optional "data" map is written, and with a null payload the buffer is
        // flushed without any entries from this class.
        if (payload != null)
        {
            buffer.writeMap("data", payload.toMap());
        }
        return buffer.flush();
    }
    
    public RestSetLicenseLocationErrorReply(MessageBuffer buffer)
            throws Exception
    {
        super(536871293, buffer, false);
        enabled = true;
        readPayload(buffer);
    }

    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "REST_SET_LICENSE_LOCATION_ERROR_DEFAULT_R";
    }
}
