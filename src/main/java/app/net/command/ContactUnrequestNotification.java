/*
 * Carries a single SB code as a plain event under key V1. The notification can be built empty,
 * from the code, or from a buffer, and writeTo writes the same key that readFields reads, so a
 * written notification can be rebuilt from that buffer.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

/**
 * notification that a contact request was withdrawn; carries the other user's SB code
 */
public class ContactUnrequestNotification extends PlainEvent {
    private String sbCode;

    public ContactUnrequestNotification() {
        super(385875973);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception {
        this.sbCode = messageBuffer.readString("V1", null);
    }

    public String getSbCode() {
        return this.sbCode;
    }

    @Override
    public String getTypeName() {
        return "CONTACT_UNREQUEST_NOTIFICATION";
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
     * The integer given to super must be the same in all three constructors, and readFields runs
     * only after the superclass has been given the buffer.
     */
    public ContactUnrequestNotification(MessageBuffer messageBuffer) throws Exception {
        super(385875973, messageBuffer);
        readFields(messageBuffer);
    }

    /**
     * Stores the code without checks; a null is kept and passed to writeString as is.
     */
    public ContactUnrequestNotification(String sBCode) {
        super(385875973);
        this.sbCode = sBCode;
    }
}
