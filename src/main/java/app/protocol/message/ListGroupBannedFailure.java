/*
 * Failure event that gives back its stored request as a ListGroupBannedRequest, yielding null when
 * there is none or it has another type, and names its type.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.event.BasicEvent;

public class ListGroupBannedFailure extends BasicEvent {

    @Override
    public ListGroupBannedRequest getRequest() {
        final Event request = this.request;
        if (request == null) {
            return null;
        }
        if (request instanceof ListGroupBannedRequest) {
            return (ListGroupBannedRequest) request;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "LIST_GROUP_BANNED_F";
    }
}
