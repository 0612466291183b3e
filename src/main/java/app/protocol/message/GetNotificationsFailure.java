/*
 * Signals a failed notifications fetch; getRequest returns the original event only when it is a
 * GetNotificationsRequest, and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class GetNotificationsFailure extends BasicEvent {
    @Override
    public GetNotificationsRequest getRequest() {
        PhpEvent e = this.event;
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
