/*
 * Failure event for a RestListGroupMembers request. getRequest returns the stored event cast to
 * that type, or null when it is absent or another type.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class ListGroupMembersFailure2 extends BasicEvent {

    // Related requests
    @Override
    public RestListGroupMembers getRequest() {
        if (this.event != null && this.event instanceof RestListGroupMembers)
            return (RestListGroupMembers) this.event;
        return null;
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "REST_LIST_GROUP_MEMBERS_F";
    }
}
