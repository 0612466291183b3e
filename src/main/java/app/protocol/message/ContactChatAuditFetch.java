/*
 * A fetch event whose getRequest narrows the inherited event to GetContactChatAudit. It returns
 * null when the event is missing or of another type, and getTypeName gives its fixed name.
 */
package app.protocol.message;

import app.event.BasicEvent;

/**
 * Fetch event for the request GetContactChatAudit.
 */
public class ContactChatAuditFetch extends BasicEvent
{
    //======================================================================
    // Construct
    public ContactChatAuditFetch()
    {
    }
    
    //======================================================================
    // Implementation of BasicEvent
    @Override
    public GetContactChatAudit getRequest()
    {
        // The instanceof test guards the cast, so an event of another type yields null instead of
        // a ClassCastException.
        if (event != null && event instanceof GetContactChatAudit)
        {
            return (GetContactChatAudit)event;
        }
        
        return null;
    }
    
    //======================================================================
    // Implementation
    @Override
    public String getTypeName()
    {
        return "GET_CONTACT_CHAT_AUDIT_F";
    }
}
