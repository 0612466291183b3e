/*
 * Request event holding one message string, created empty, from a given message, or from a buffer.
 * The decoding constructor reads "message" with a null default after the superclass constructor.
 * writeTo emits the common fields and then the message before flushing.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetMessageAudit extends PhpEvent {

    private String message;

    public GetMessageAudit() {
        super(536870971, false);
    }

    private void readFields(final MessageBuffer messagePayload) throws Exception {
        message = messagePayload.readString("message",null);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A null message is still passed to writeString under the message key, so the key is never
     * skipped.
     */
    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        writeCommonFields(messagePayload);
        messagePayload.writeString("message", message);
        return messagePayload.flush();
    }

    public GetMessageAudit(MessageBuffer messagePayload) throws Exception {
        super(536870971, messagePayload, false);
        readFields(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "GET_MESSAGE_AUDIT";
    }

    public GetMessageAudit(String message) {
        super(536870971, false);
        this.message = message;
    }
}
