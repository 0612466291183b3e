/*
 * A reply tied to a FreeChannelCommand request that carries no payload of its own. writeTo emits
 * only the common fields, and the buffer constructor reads nothing beyond what it hands to the
 * superclass. getRequest narrows the inherited request to FreeChannelCommand, or returns null when
 * the request is absent or of another type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class FreeChannelOkReply extends ChannelEvent
{
    //======================================================================
    // Construct
    public FreeChannelOkReply()
    {
        super(536871076, false);
    }
    
    //======================================================================
    // Implementation of ChannelEvent
    @Override
    public FreeChannelCommand getRequest()
    {
        if (request != null && request instanceof FreeChannelCommand)
        {
            return (FreeChannelCommand)request;
        }
        
        return null;
    }

    //======================================================================
    // Implementation of ChannelEvent
    @Override
    public int writeTo(MessageBuffer buffer) throws Exception
    {
        writeCommonFields(buffer);
        // The result is whatever buffer.flush() returns once the common fields alone have been
        // written.
        return buffer.flush();
    }
    
    public FreeChannelOkReply(MessageBuffer buffer) throws Exception
    {
        super(536871076, buffer, false);
        readFields(buffer);
    }

    //======================================================================
    // Implementation
    private void readFields(final MessageBuffer buffer) throws Exception
    {
    }
    
    @Override
    public String getTypeName()
    {
        return "FREE_CHANNEL_OK_DEFAULT_R";
    }
}
