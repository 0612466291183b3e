/*
 * Reports that the user with an SB code read a message at a given timestamp; both values are kept
 * as strings under V1 and V2. Besides the usual round trip through writeTo and the buffer
 * constructor, getOffset is overridden to expose the timestamp as a number.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

/**
 * Indicates that the user with the given SB code has read a message; carries a timestamp.
 */
public class MessageReadNotification extends PlainEvent {
    private String sbCode;
    private String timestamp;

    public MessageReadNotification() {
        super(385875988);
    }

    private void readFields(final MessageBuffer messageBuffer) throws Exception {
        this.sbCode = messageBuffer.readString("V1", null);
        this.timestamp = messageBuffer.readString("V2", null);
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String getTypeName() {
        return "MESSAGE_READ_NOTIFICATION";
    }

    public void setSbCode(String sBCode) {
        this.sbCode = sBCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int writeTo(final MessageBuffer messageBuffer) throws Exception {
        super.writeTo(messageBuffer);
        messageBuffer.writeString("V1", this.sbCode);
        messageBuffer.writeString("V2", this.timestamp);
        return messageBuffer.flush();
    }

    public MessageReadNotification(MessageBuffer messageBuffer) throws Exception {
        super(385875988, messageBuffer);
        readFields(messageBuffer);
    }

    /**
     * Stores both strings without parsing; a non-numeric timestamp is accepted here and only shows
     * up as 0 from getOffset.
     */
    public MessageReadNotification(String sBCode, String timestamp) {
        super(385875988);
        this.sbCode = sBCode;
        this.timestamp = timestamp;
    }

    @Override
    public long getOffset() {
        try {
            return Long.valueOf(getTimestamp());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
