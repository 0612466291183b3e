package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

/**
 * <p>
 * Successful response to a make-group-admin request; it carries no payload.
 * </p>
 */
public class MakeGroupAdminOkResponse extends ChannelEvent
{
    public MakeGroupAdminOkResponse()
    {
        // Same event id and flag as the buffer constructor; keep both in step.
        super(536870999, false);
    }
    
    /**
     * Gets the initiating request for this event.
     * @return The request.
     */
    @Override
    public MakeGroupAdminRequest getRequest()
    {
        Event request = this.request;
        // Null when no request is attached or it is not a MakeGroupAdminRequest.
        if(null != request && request instanceof MakeGroupAdminRequest) return (MakeGroupAdminRequest)request;
        return null;
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public int writeTo(MessageBuffer buffer)
            throws Exception
    {
        // This response has no body, so only the common fields are written.
        writeCommonFields(buffer);
        return buffer.flush();
    }
    
    /**
     * Constructs this event from a message buffer.
     * @param buffer The buffer.
     */
    public MakeGroupAdminOkResponse(MessageBuffer buffer)
            throws Exception
    {
        super(536870999, buffer, false);
        // Reads nothing beyond what the superclass constructor consumes.
        readFields(buffer);
    }

    // This event has no fields of its own to read.
    private void readFields(MessageBuffer buffer)
                throws Exception
    {
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "MAKE_GROUP_ADMIN_OK_DEFAULT_R";
    }
}
