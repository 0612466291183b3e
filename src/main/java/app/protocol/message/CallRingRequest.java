/*
 * Carries the receiver of a ring request as a message. It is built either from a receiver string
 * or by reading one from a MessageBuffer, and writeTo puts the shared fields first, then the
 * receiver, then flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class CallRingRequest extends PhpEvent {
    private String receiver;

    public CallRingRequest() {
        super(0x20000142, false);
    }

    /**
     * Called only from the buffer constructor, after the super constructor has run. A missing
     * receiver key leaves the field null.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        this.receiver = buffer.readString("receiver", null);
    }

    public String getReceiver() {
        return this.receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        buffer.writeString("receiver", this.receiver);
        return buffer.flush();
    }

    public CallRingRequest(MessageBuffer buffer) throws Exception {
        super(0x20000142, buffer, false);
        readFields(buffer);
    }

    public CallRingRequest(String receiver) {
        super(0x20000142, false);
        this.receiver = receiver;
    }

    @Override
    public String getTypeName() {
        return "CALL_RING";
    }
}
