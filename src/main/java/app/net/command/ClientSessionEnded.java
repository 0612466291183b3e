/*
 * Message with no payload. writeTo emits only the superclass part and flushes, and readFields
 * reads nothing, so the type code 385875974 and the type name are all it conveys.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class ClientSessionEnded extends PlainEvent {
    public ClientSessionEnded() {
        super(385875974);
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        super.writeTo(buffer);
        return buffer.flush();
    }

    public ClientSessionEnded(MessageBuffer buffer) throws Exception {
        super(385875974, buffer);
        readFields(buffer);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
    }

    @Override
    public String getTypeName() {
        return "CLIENT_SESSION_ENDED";
    }
}
