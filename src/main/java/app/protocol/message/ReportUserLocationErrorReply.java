/*
 * An error reply to a ReportUserLocationRequest whose optional StatusResponse payload sits under
 * "data". Both constructors pass true as the last superclass argument. writeTo begins with
 * writeSessionFields rather than writeCommonFields, then adds the payload map when one is present.
 * getRequest narrows the inherited request to ReportUserLocationRequest, or returns null.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class ReportUserLocationErrorReply extends ChannelEvent
{
    //======================================================================
    // Construct
    public ReportUserLocationErrorReply()
    {
        // The no-argument and buffer constructors both pass true as the second superclass
        // argument, so the two stay matched.
        super(536871110, true);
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
            // A parse failure for the StatusResponse is caught and ignored, leaving payload null.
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
    public ReportUserLocationRequest getRequest()
    {
        // A request that is null or of another type yields null, so the cast never throws.
        if (request != null && request instanceof ReportUserLocationRequest)
        {
            return (ReportUserLocationRequest)request;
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
        // This reply writes the inherited session fields here, not the common fields, before the
        // optional "data" map.
        writeSessionFields(buffer);
        if (payload != null)
        {
            buffer.writeMap("data", payload.toMap());
        }
        return buffer.flush();
    }
    
    public ReportUserLocationErrorReply(MessageBuffer buffer)
            throws Exception
    {
        super(536871110, buffer, true);
        readPayload(buffer);
    }

    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "REPORT_USER_LOCATION_ERROR_DEFAULT_R";
    }
}
