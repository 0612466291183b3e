/*
 * Failure reply that takes its originating request from the inherited event field and returns it
 * only when that field holds a FreeChannelCommand, otherwise null.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class FreeChannelFailed extends BasicEvent {

    @Override
    public FreeChannelCommand getRequest() {
        PhpEvent request = this.event;
        if (request != null && request instanceof FreeChannelCommand) {
            return ((FreeChannelCommand) request);
        }
        return null;
    }

    @Override
    public String getTypeName() {
        return "FREE_CHANNEL_F";
    }
}
