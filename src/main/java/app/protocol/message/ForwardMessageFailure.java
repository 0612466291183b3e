/*
 * Failure event for forwarding a message, exposing the failed request.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class ForwardMessageFailure extends BasicEvent {
    @Override
    public String getTypeName() {
        return "FORWARD_MESSAGE_F";
    }

    @Override
    public ForwardMessage getRequest() {
        final PhpEvent request = this.event;
        // Null unless the inherited event field holds a ForwardMessage.
        if ((request != null) && (request instanceof ForwardMessage)) {
            return (ForwardMessage) request;
        }
        return null;
    }
}
