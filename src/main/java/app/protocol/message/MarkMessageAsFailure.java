/*
 * Failure event whose getRequest narrows the stored request to MarkMessageAsRequest, returning
 * null for a missing request or one of another type, plus a fixed type name.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.event.BasicEvent;

public class MarkMessageAsFailure extends BasicEvent {

    @Override
    public MarkMessageAsRequest getRequest() {
        final Event request = this.request;
        if (request == null) {
            return null;
        }
        if (request instanceof MarkMessageAsRequest) {
            return (MarkMessageAsRequest) request;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "MARK_MESSAGE_AS_F";
    }
}
