package app.protocol.message;

import app.api.contract.RequestEvent;
import app.event.BasicEvent;

/**
 * Failure event for GetNotificationsRequest. getRequest returns null when the stored event is
 * missing or of another type.
 */
public class GetNotificationsFailure extends BasicEvent {
    @Override
    public GetNotificationsRequest getRequest() {
        RequestEvent e = this.event;
        if (e != null && e instanceof GetNotificationsRequest) {
            return (GetNotificationsRequest)e;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "GET_NOTIFICATIONS_F";
    }
}
