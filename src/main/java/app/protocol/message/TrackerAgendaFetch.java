/*
 * A fetch event whose getRequest narrows the inherited event to GetTrackerAgenda. It yields null
 * when the event is missing or of another type, and getTypeName supplies the fixed name.
 */
package app.protocol.message;

import app.event.BasicEvent;

/**
 * Fetch event for the request GetTrackerAgenda.
 */
public class TrackerAgendaFetch extends BasicEvent
{
    //======================================================================
    // Construct
    public TrackerAgendaFetch()
    {
    }
    
    //======================================================================
    // Implementation of BasicEvent
    @Override
    public GetTrackerAgenda getRequest()
    {
        // Testing the type before casting turns a mismatched event into null instead of a
        // ClassCastException.
        if (event != null && event instanceof GetTrackerAgenda)
        {
            return (GetTrackerAgenda)event;
        }
        
        return null;
    }
    
    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "GET_TRACKER_AGENDA_F";
    }
}
