/*
 * Failure event for channel activation that gives typed access to the request that failed.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class ActivateChannelFailure extends BasicEvent {
    @Override
    public String getTypeName() {
        return "ACTIVATE_CHANNEL_F";
    }

    @Override
    public ActivateChannelRequest getRequest() {
        final PhpEvent request = this.event;
        // Returns null unless the inherited event field holds an ActivateChannelRequest, so
        // callers must check.
        if ((request != null) && (request instanceof ActivateChannelRequest)) {
            return (ActivateChannelRequest) request;
        }
        return null;
    }
}
