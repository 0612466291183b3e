/*
 * Notification raised when a call ends, holding a type, an id, a timestamp, a persistence flag and
 * a CallInfo3 payload. Unlike the channel replies, it extends TypedEvent and passes only a type
 * code. Its writeTo emits no common fields, just the keys type, id, timestamp and persistent in
 * that order, then data when present. The persistence flag is kept as the wire string "ON" or
 * "OFF", which the boolean constructor and setPersistent produce and isPersistent interprets.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.CallInfo3;
import app.event.TypedEvent;

public class PhoneEndedNotification extends TypedEvent {
    
    private String type;

    /**
     * Read and written under the key "id".
     */
    private String notificationId;

    private String timestamp;

    private String persistent;

    private CallInfo3 data;

    public PhoneEndedNotification() {
        super(553648166);
    }

    public PhoneEndedNotification(MessageBuffer buffer) throws Exception {
        super(553648166, buffer);
        this.parseFields(buffer);
    }

    public PhoneEndedNotification(String type, String notificationId,
            String timestamp, boolean persistent, CallInfo3 data) {
        super(553648166);

        this.type = type;

        this.notificationId = notificationId;

        this.timestamp = timestamp;

        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }

        this.data = data;
    }

    private void parseFields(MessageBuffer buffer) {

        this.type = buffer.readString("type", null);

        this.notificationId = buffer.readString("id", null);

        this.timestamp = buffer.readString("timestamp", null);

        // Stored verbatim, so any parsed value other than "ON", including null when the key is
        // absent, makes isPersistent false.
        this.persistent = buffer.readString("persistent", null);

        try {
            // A payload that fails to parse is dropped silently, leaving data null and removing
            // "data" from the next writeTo.
            this.data = new CallInfo3(buffer, "data", false);
        } catch (Exception ignored) {
        }

    }
    
    public CallInfo3 getData() {
        return this.data;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    public boolean isPersistent() {
        // For example, a buffer holding persistent="OFF" and one with no persistent key both give
        // false.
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

    public void setData(CallInfo3 data) {
        this.data = data;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPersistent(boolean persistent) {
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    @Override
    public String getTypeName() {
        return "PHONE_ENDED_NOTIFICATION";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {

        buffer.writeString("type", this.type);

        buffer.writeString("id", this.notificationId);

        buffer.writeString("timestamp", this.timestamp);

        buffer.writeString("persistent", this.persistent);

        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }

        return buffer.flush();
    }

}
