/*
 * Carries one string, sbCode, under key V1. It is built either from a value for sending, or from a
 * MessageBuffer, where the base constructor reads its part first and readFields then reads V1.
 * writeTo writes the base part, then V1, and flushes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class BlockedNotificationRequest extends PlainEvent {

    private String sbCode;

    public BlockedNotificationRequest() {
        super(385875970);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        sbCode = buffer.readString("V1", null);
    }

    public String getSBCode() {
        return sbCode;
    }

    public void setSBCode(String sbCode) {
        this.sbCode = sbCode;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", sbCode);
        return messageBuffer.flush();
    }

    public BlockedNotificationRequest(MessageBuffer buffer) throws Exception {
        super(385875970, buffer);
        readFields(buffer);
    }

    /**
     * Uses the same code as the no-argument constructor; only sbCode is set in addition.
     */
    public BlockedNotificationRequest(String sbCode) {
        super(385875970);
        this.sbCode = sbCode;
    }

    @Override
    public String getTypeName() {
        return "BLOCKED_NOTIFICATION";
    }
}
