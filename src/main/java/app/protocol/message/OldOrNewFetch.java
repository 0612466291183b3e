/*
 * A fetch event whose getRequest returns the inherited event cast to GoOldOrNew. It gives null for
 * a missing event or one of another type, and getTypeName supplies the fixed name.
 */
package app.protocol.message;

import app.event.BasicEvent;

/**
 * Fetch event for the request GoOldOrNew.
 */
public class OldOrNewFetch extends BasicEvent
{
    //======================================================================
    // Construct
    public OldOrNewFetch()
    {
    }
    
    //======================================================================
    // Implementation of BasicEvent
    @Override
    public GoOldOrNew getRequest()
    {
        // Checking instanceof before the cast means a mismatched event returns null instead of
        // throwing.
        if (event != null && event instanceof GoOldOrNew)
        {
            return (GoOldOrNew)event;
        }
        
        return null;
    }
    
    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "GO_OLD_OR_NEW_F";
    }
}
