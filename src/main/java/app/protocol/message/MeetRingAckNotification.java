/*
 * Models the notification with type code 553648159 and type name MEET_RING_ACK_NOTIFICATION, which
 * holds a type string, an id, a timestamp, an on/off persistence flag and an optional CallInfo
 * payload. It extends TypedEvent, and writeTo writes its own keys directly instead of shared
 * header fields. The buffer constructor reads back the same keys that writeTo emits, with
 * notificationId carried under the key "id".
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.CallInfo;
import app.event.TypedEvent;

public class MeetRingAckNotification extends TypedEvent {
    private String type;
    private String notificationId;
    private String timestamp;
    private String persistent;
    private CallInfo data;
    /**
     * Default constructor.
     */
    public MeetRingAckNotification() {
        super(553648159);
    }
    /**
     * Absent string keys become null; a failure while building CallInfo from "data" is caught, so
     * only data is left null and the strings already read are kept.
     */
    private void readFields(final MessageBuffer buffer) {
        this.type = buffer.readString("type", null);
        this.notificationId = buffer.readString("id", null);
        this.timestamp = buffer.readString("timestamp", null);
        this.persistent = buffer.readString("persistent", null);
        try {
            // Try to read into the data field.
            this.data = new CallInfo(buffer, "data", false);
        } catch (Exception e) {
            /* Type optional, do nothing */
        }
    }
    public CallInfo getData() {
        return this.data;
    }
    public String getNotificationId() {
        return this.notificationId;
    }
    /**
     * True only for the exact string "ON"; an absent key, or the null left by the default
     * constructor, reads as false.
     */
    public boolean isPersistent() {
        if ("ON".equals(this.persistent)) {
            return true;
        }
        return false;
    }
    public String getTimestamp() {
        return this.timestamp;
    }
    public String getType() {
        return this.type;
    }
    public void setData(final CallInfo data) {
        this.data = data;
    }
    public void setNotificationId(final String notificationId) {
        this.notificationId = notificationId;
    }
    public void setPersistent(final boolean persistent) {
        if (persistent) {
            this.persistent = "ON";
        }
        else {
            this.persistent = "OFF";
        }
    }
    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }
    public void setType(final String type) {
        this.type = type;
    }
    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        /**
         * Write fixed fields, fist to last.
         */
        buffer.writeString("type", this.type);
        // notificationId goes out under "id", the same key readFields reads it from.
        buffer.writeString("id", this.notificationId);
        buffer.writeString("timestamp", this.timestamp);
        buffer.writeString("persistent", this.persistent);
        /**
         * Write data if specified
         */
        if (this.data != null) {
            // Skipped when data is null, so the payload key is then not written.
            buffer.writeMap("data", this.data.toMap());
        }
        return buffer.flush();
    }
    /**
     * Constructor from provided data.
     */
    public MeetRingAckNotification(final String type, final String notificationId, final String timestamp, final boolean persistent, final CallInfo data) {
        super(553648159);
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // Encodes the flag as setPersistent does, "ON" or "OFF".
        if (persistent) {
            this.persistent = "ON";
        }
        else {
            this.persistent = "OFF";
        }
        this.data = data;
    }
    /**
     * Constructor from JSON data
     */
    public MeetRingAckNotification(final MessageBuffer buffer) throws Exception {
        // The buffer is handed to the TypedEvent constructor before the message fields are read.
        super(553648159, buffer);
        readFields(buffer);
    }
    @Override
    public String getTypeName() {
        return "MEET_RING_ACK_NOTIFICATION";
    }
}
