/*
 * Replies with one message id under key V1. The buffer constructor reads it after the base part,
 * and writeTo writes it after the base part.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UnwatchMessageResponse extends ScriptEvent {
    private String messageId;

    public UnwatchMessageResponse() {
        super(285212796, false);
    }

    private void readFields(MessageBuffer messageBuffer) throws Exception {
        // null is the given default, and the no-arg constructor also leaves the id null until
        // setMessageId runs.
        this.messageId = messageBuffer.readString("V1", null);
    }

    public String getMessageId() {
        return this.messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public int writeTo(MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", this.messageId);
        return messageBuffer.flush();
    }

    public UnwatchMessageResponse(MessageBuffer messageBuffer) throws Exception {
        super(285212796, messageBuffer, false);
        readFields(messageBuffer);
    }

    @Override
    public String getTypeName() {
        return "UNWATCH_MESSAGE_R";
    }
}
