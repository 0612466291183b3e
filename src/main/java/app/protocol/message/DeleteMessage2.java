/*
 * Request event holding one message string, built empty, from a message, or by decoding a buffer.
 * Decoding reads the "message" key with null as its default. Encoding writes the common fields,
 * then that key, then flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class DeleteMessage2 extends PhpEvent {

    private String message;

    public DeleteMessage2() {
        super(536870959, false);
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
     * The message key is written even when message is null. What that produces is up to
     * MessageBuffer.writeString.
     */
    @Override
    public int writeTo(MessageBuffer messagePayload) throws Exception {
        writeCommonFields(messagePayload);
        messagePayload.writeString("message", message);
        return messagePayload.flush();
    }

    public DeleteMessage2(MessageBuffer messagePayload) throws Exception {
        super(536870959, messagePayload, false);
        readFields(messagePayload);
    }

    @Override
    public String getTypeName() {
        return "DELETE_MESSAGE_2";
    }

    public DeleteMessage2(String message) {
        super(536870959, false);
        this.message = message;
    }
}
