/*
 * Notification whose payload is a CallEvent, sent alongside string fields for type, id, timestamp
 * and persistent. Construction from a buffer lets the superclass consume it first, then readFields
 * copies each key; writeTo emits the same keys in the same order plus "data" when present.
 * Persistence is held as the text "ON" or "OFF" and turned into a boolean only at the getter, the
 * setter and the full constructor.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.TypedEvent;
import app.chat.model.CallEvent;

public class PhoneAbortedNotification extends TypedEvent {

    /**
     * Carried under the "type" key only; the numeric code given to the superclass is fixed
     * regardless of its value.
     */
    private String type;

    /**
     * Notification identifier
     */
    private String notificationId;

    /**
     * Timestamp
     */
    private String timestamp;

    /**
     * Is this event persistent or not?
     */
    private String persistent;

    /**
     * Data
     */
    private CallEvent data;

    private void readFields(final MessageBuffer buffer) {
        type = buffer.readString("type", null);
        // Identifier is read from the key "id".
        notificationId = buffer.readString("id", null);
        timestamp = buffer.readString("timestamp", null);
        // Kept verbatim, so whatever string arrives is what writeTo later sends back.
        persistent = buffer.readString("persistent", null);
        try {
            // If the CallEvent cannot be built, the exception is dropped and data stays null while
            // the other fields remain set.
            data = new CallEvent(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    /**
     * @return Data
     */
    public CallEvent getData() {
        return data;
    }

    /**
     * @return Notification identifier
     */
    public String getNotificationId() {
        return notificationId;
    }

    /**
     * @return Is this event persistent or not?
     */
    public boolean isPersistent() {
        // True only for the exact text "ON"; null, "OFF" or a differently cased value yields
        // false.
        if ("ON".equals(persistent)) {
            return true;
        }
        return false;
    }

    /**
     * @return Timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    /**
     * @param data Data
     */
    public void setData(CallEvent data) {
        this.data = data;
    }

    /**
     * @param notificationId Notification identifier
     */
    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * @param persistent Is this event persistent or not?
     */
    public void setPersistent(boolean persistent) {
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    /**
     * @param timestamp Timestamp
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("type", type);
        buffer.writeString("id", notificationId);
        buffer.writeString("timestamp", timestamp);
        // Writes the stored text, which is null when neither setPersistent, the full constructor
        // nor a read has set it.
        buffer.writeString("persistent", persistent);
        // Without data, the "data" key is left out entirely.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    /**
     * @param notificationId Notification identifier
     * @param timestamp Timestamp
     * @param persistent Is this event persistent or not?
     * @param data Data
     */
    public PhoneAbortedNotification(String type, String notificationId, String timestamp, boolean persistent, CallEvent data) {
        super(553648163);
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

    /**
     * Creates an empty instance
     */
    public PhoneAbortedNotification() {
        super(553648163);
    }

    public PhoneAbortedNotification(MessageBuffer buffer) throws Exception {
        super(553648163, buffer);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "PHONE_ABORTED_NOTIFICATION";
    }
}
