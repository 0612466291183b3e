/*
 * Ties a failure event to its originating DeleteMessage2, and getRequest returns null when the
 * stored event is absent or of another type.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class DeleteMessage2Failure extends BasicEvent {
    @Override
    public DeleteMessage2 getRequest() {
        final PhpEvent req = this.event;

        if (req == null || !(req instanceof DeleteMessage2)) {
            return null;
        }

        return (DeleteMessage2)req;
    }

    @Override
    public String getTypeName() {
        return "DELETE_MESSAGE_2_F";
    }
}
