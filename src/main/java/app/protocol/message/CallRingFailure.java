/*
 * Failure event that exposes its stored request narrowed to CallRingRequest, giving null when no
 * request is set or the request has another type, and reports a fixed type name.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.event.BasicEvent;

public class CallRingFailure extends BasicEvent {

    @Override
    public CallRingRequest getRequest() {
        final Event request = this.request;
        if (request == null) {
            return null;
        }
        if (request instanceof CallRingRequest) {
            return (CallRingRequest) request;
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "CALL_RING_F";
    }
}
