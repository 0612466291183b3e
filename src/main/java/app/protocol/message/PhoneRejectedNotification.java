/*
 * Notification message with four string fields and an optional CallInfo4 payload. The persistent
 * flag is stored as the text "ON" or "OFF" and exposed as a boolean. Unlike the request and
 * response classes, it writes no shared header fields: writeTo outputs only its own keys and the
 * payload.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.CallInfo4;
import app.event.TypedEvent;

public class PhoneRejectedNotification extends TypedEvent {

    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * The persistent flag is held as text so it round-trips through the buffer unchanged; the
     * boolean constructor and setter only ever store "ON" or "OFF".
     */
    private String persistent;
    private CallInfo4 data;


    private void readFields(final MessageBuffer buffer) {
        type = buffer.readString("type", null);
        // The wire key is "id", while the Java field is notificationId.
        notificationId = buffer.readString("id", null);
        timestamp = buffer.readString("timestamp", null);
        persistent = buffer.readString("persistent", null);

        // contained entity:

        try {
            // A CallInfo4 that fails to parse is swallowed, leaving data null while the string
            // fields read above are kept.
            data = new CallInfo4(buffer, "data", false);
        }
        catch (Exception e) {
            /* ignored */
        }
    }

    public PhoneRejectedNotification() {
        super(553648164);
    }

    public PhoneRejectedNotification(final String type, final String notificationId, final String timestamp, final boolean persistent, final CallInfo4 data) {
        super(553648164);
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // true maps to "ON" and false to "OFF", the same mapping that setPersistent uses.
        if (persistent) { this.persistent = "ON"; } else { this.persistent = "OFF"; }
        this.data = data;
    }

    public PhoneRejectedNotification(final MessageBuffer buffer) throws Exception {
        super(553648164, buffer);
        readFields(buffer);
    }

    public CallInfo4 getData() {
        return this.data;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    public boolean isPersistent() {
        // Only the exact string "ON" counts as persistent: "OFF", null, or any other text read
        // from the buffer, such as "on", returns false.
        if ("ON".equals(persistent)) { return true; } return false;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    public void setData(final CallInfo4 data) {
        this.data = data;
    }

    public void setNotificationId(final String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPersistent(final boolean persistent) {
        if (persistent) { this.persistent = "ON"; } else { this.persistent = "OFF"; }
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        // Keys are written in the order type, id, timestamp, persistent, with the payload last and
        // only when it is non-null.
        buffer.writeString("type", this.type);
        buffer.writeString("id", this.notificationId);
        buffer.writeString("timestamp", this.timestamp);
        buffer.writeString("persistent", this.persistent);

        // contained entity:

        final CallInfo4 data = this.data;
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    @Override
    public String getTypeName() {
        return "PHONE_REJECTED_NOTIFICATION";
    }
}
