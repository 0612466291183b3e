/*
 * Failure event that returns its stored request as a RegisterAttachmentRequest when the type
 * matches, and null when no request is stored or it is of another type, plus a fixed type name.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.event.BasicEvent;

public class RestRegisterAttachmentFailure extends BasicEvent {

    @Override
    public RegisterAttachmentRequest getRequest() {
        final Event request = this.request;
        if (request == null) {
            return null;
        }
        if (request instanceof RegisterAttachmentRequest) {
            return (RegisterAttachmentRequest) request;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "REST_REGISTER_ATTACHMENT_F";
    }
}
