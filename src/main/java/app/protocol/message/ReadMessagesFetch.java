package app.protocol.message;

import app.event.BasicEvent;

/**
 * Fetch event for the request ReadMessages.
 */
public class ReadMessagesFetch extends BasicEvent
{
    //======================================================================
    // Construct
    public ReadMessagesFetch()
    {
    }
    
    //======================================================================
    // Implementation of BasicEvent
    @Override
    public ReadMessages getRequest()
    {
        // Null unless the wrapped event is a ReadMessages. Other types yield null, not an
        // exception.
        if (event != null && event instanceof ReadMessages)
        {
            return (ReadMessages)event;
        }
        
        return null;
    }
    
    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "READ_MESSAGES_F";
    }
}
