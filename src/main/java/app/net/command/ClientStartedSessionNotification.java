/*
 * Holds a sender code under key V1 and a timestamp string under key V2, for sending or for
 * rebuilding from a received buffer. getOffset exposes that timestamp as a long.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class ClientStartedSessionNotification extends PlainEvent {
    private String fromSbCode;
    /**
     * Kept as text on the wire and in memory; only getOffset converts it.
     */
    private String timestamp;

    public ClientStartedSessionNotification() {
        super(385875975);
    }

    private void readFields(MessageBuffer buffer) throws Exception {
        fromSbCode = buffer.readString("V1", null);
        timestamp = buffer.readString("V2", null);
    }

    public String getFromSbCode() {
        return fromSbCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setFromSbCode(String fromSBCode) {
        this.fromSbCode = fromSBCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public long getOffset() {
        // Long.valueOf throws NumberFormatException for null as well as for non-digits, so this
        // one catch covers both: "12345" gives 12345, while "12a" or null gives 0.
        try {
            return Long.valueOf(getTimestamp());
        } catch (NumberFormatException e) {
            // Timestamp missing or not numeric.
            return 0L;
        }
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        // Superclass fields go first because the buffer constructor lets the superclass read
        // before readFields reads V1 and V2.
        super.writeTo(buffer);
        buffer.writeString("V1", fromSbCode);
        buffer.writeString("V2", timestamp);
        return buffer.flush();
    }

    public ClientStartedSessionNotification(MessageBuffer buffer) throws Exception {
        super(385875975, buffer);
        readFields(buffer);
    }

    public ClientStartedSessionNotification(String fromSBCode, String timestamp) {
        super(385875975);
        fromSbCode = fromSBCode;
        this.timestamp = timestamp;
    }

    @Override
    public String getTypeName() {
        return "CLIENT_STARTED_SESSION_NOTIFICATION_TO_CONTANCTS";
    }
}
