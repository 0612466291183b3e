/*
 * Failure event that exposes its wrapped event as a ContactRequest, or null if it is missing or of
 * another type.
 */
package app.protocol.message;

import app.event.BasicEvent;

public class RequestContactFailure extends BasicEvent {
    @Override
    public ContactRequest getRequest() {
        return (event != null && event instanceof ContactRequest) ? (ContactRequest) event : null;
    }

    @Override
    public String getTypeName() {
        return "REQUEST_CONTACT_F";
    }
}
