/*
 * Signals that a ListGroupMembers request failed; getRequest yields the stored event cast to
 * ListGroupMembers, or null for any other event.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class ListGroupMembersFailure extends BasicEvent {

    @Override
    public ListGroupMembers getRequest() {
        return (event != null && event instanceof ListGroupMembers) ? (ListGroupMembers)event : null;
    }

    @Override
    public String getTypeName() {
        return "LIST_GROUP_MEMBERS_F";
    }
}
