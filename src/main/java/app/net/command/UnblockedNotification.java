/*
 * Carries the SB code of an unblocked user as a plain event under key V1. The notification can be
 * built empty, from the code, or from a buffer, and writeTo writes the same key that readFields
 * reads.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

/**
 * notification that a user was unblocked; carries the other user's SB code
 */
public class UnblockedNotification extends PlainEvent {
    private String sbCode;

    public UnblockedNotification() {
        super(385875971);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception {
        this.sbCode = messageBuffer.readString("V1", null);
    }

    public String getSbCode() {
        return this.sbCode;
    }

    @Override
    public String getTypeName() {
        return "UNBLOCKED_NOTIFICATION";
    }

    public void setSbCode(String sBCode) {
        this.sbCode = sBCode;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", this.sbCode);
        return messageBuffer.flush();
    }

    /**
     * The integer given to super must match the other two constructors, and readFields runs only
     * after super has the buffer.
     */
    public UnblockedNotification(MessageBuffer messageBuffer) throws Exception {
        super(385875971, messageBuffer);
        readFields(messageBuffer);
    }

    /**
     * Stores the code without checks; a null is kept and passed to writeString unchanged.
     */
    public UnblockedNotification(String sBCode) {
        super(385875971);
        this.sbCode = sBCode;
    }
}
