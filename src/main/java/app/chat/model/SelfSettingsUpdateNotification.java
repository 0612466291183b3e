package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Notification about an update of the user's own settings.
 */
public class SelfSettingsUpdateNotification extends DataModel {

    /**
     * Message Type
     */
    public static final String TYPE = "UPDATE_SELF_SETTINGS";

    /**
     * Message type
     */
    private String type;

    /**
     * Notification id
     */
    private String notificationId;

    /**
     * Message timestamp
     */
    private String timestamp;

    /**
     * Whether the message is persistent or not
     */
    private String persistent;

    /**
     * Leaves every field null, including persistent, which isPersistent then reports as false.
     * TYPE is not copied into type.
     */
    public SelfSettingsUpdateNotification() {
    }

    /**
     * Null is passed as the fallback for each key. The notification id is read from "id", not
     * "notificationId".
     */
    private void readFields(MessageBuffer buffer) {
        type = buffer.readString("type", null);
        notificationId = buffer.readString("id", null);
        timestamp = buffer.readString("timestamp", null);
        // Kept as raw text, so a value other than "ON" or "OFF" passes through a read and write
        // unchanged.
        persistent = buffer.readString("persistent", null);
    }

    /**
     * Set timestamp
     *
     * @param timestamp Timestamp
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Set Message type
     *
     * @param type Message type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Compare
     *
     * @param object another object
     * @return TRUE if both are equals otherwise FALSE
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Null-safe comparison over all four fields. It must stay in step with the fields hashed
        // in hashCode.
        if (object instanceof SelfSettingsUpdateNotification) {
            SelfSettingsUpdateNotification instance = (SelfSettingsUpdateNotification) object;
            return ((type == null) ? (instance.type == null) : type.equals(instance.type)) &&
                    ((notificationId == null) ? (instance.notificationId == null) : notificationId.equals(instance.notificationId)) &&
                    ((timestamp == null) ? (instance.timestamp == null) : timestamp.equals(instance.timestamp)) &&
                    ((persistent == null) ? (instance.persistent == null) : persistent.equals(instance.persistent));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, notificationId, timestamp, persistent);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are omitted from the map rather than stored as null values.
        Map<String, Object> map = new HashMap<>();
        if (type != null) {
            map.put("type", type);
        }
        if (notificationId != null) {
            map.put("id", notificationId);
        }
        if (timestamp != null) {
            map.put("timestamp", timestamp);
        }
        if (persistent != null) {
            map.put("persistent", persistent);
        }

        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        // Mutates the buffer passed in and returns its text afterwards.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public SelfSettingsUpdateNotification parse(MessageBuffer buffer) throws Exception {
        // Builds a new object from the buffer and leaves this one untouched.
        return new SelfSettingsUpdateNotification(buffer);
    }

    /**
     * Get notification id
     *
     * @return notification id
     */
    public String getNotificationId() {
        return notificationId;
    }

    /**
     * Whether the message is persistent or not
     *
     * @return TRUE if the message is persistent, FALSE otherwise.
     */
    public boolean isPersistent() {
        // Only the exact string "ON" counts. Null, "OFF", "on" or any other text all give false.
        return "ON".equals(persistent);
    }

    /**
     * Object as string
     *
     * @return Object as string
     */
    @Override
    public String toString() {
        String content = "Type : " + this.type;
        content += ", NotificationId : " + this.notificationId;
        content += ", Timestamp : " + this.timestamp;
        content += ", Persistent : " + this.persistent;
        return content + "\n";
    }

    /**
     * Get timestamp
     *
     * @return Timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Get message type
     *
     * @return message type
     */
    public String getType() {
        return type;
    }

    /**
     * Write all fields of this object into the buffer.
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content serialization
     */
    public void writeFields(final MessageBuffer buffer) throws Exception {
        // All four strings are passed on even when null, whereas toMap drops null ones.
        buffer.writeString("type", type);
        buffer.writeString("id", notificationId);
        buffer.writeString("timestamp", timestamp);
        buffer.writeString("persistent", persistent);
    }

    /**
     * Set notification id
     *
     * @param notificationId notification id
     */
    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Set whether the message is persistent or not
     *
     * @param persistent TRUE if the message is persistent, FALSE otherwise.
     */
    public void setPersistent(boolean persistent) {
        // Stored as "ON" or "OFF" because that string form is what gets written under
        // "persistent".
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    /**
     * Constructor that reads the fields from the buffer
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content deserialization
     */
    public SelfSettingsUpdateNotification(MessageBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Constructor that will read the content from a specific field in the main object
     *
     * @param buffer     MessageBuffer
     * @param fieldName  Name of the field to read
     * @param customJson TRUE if the field holds serialized text, FALSE if it is a nested object
     * @throws Exception Throws an exception in case of any error happen during the content deserialization
     */
    public SelfSettingsUpdateNotification(MessageBuffer buffer, String fieldName, boolean customJson) throws Exception {
        // The reads below re-point the copy, not the caller's buffer.
        MessageBuffer fieldBuffer = buffer.copy();
        if (customJson) {
            // When customJson is true, the field is serialized text that replaces the copy's
            // content. When false, the field is a nested object.
            fieldBuffer.setContent(buffer.readText(fieldName));
        } else {
            fieldBuffer.setCurrent(buffer.readObject(fieldName));
        }
        readFields(fieldBuffer);
    }


    /**
     * Constructor from field values
     *
     * @param type           Message type
     * @param notificationId notification id
     * @param timestamp      Timestamp
     * @param persistent     TRUE if the message is persistent, FALSE otherwise.
     */
    public SelfSettingsUpdateNotification(String type, String notificationId, String timestamp, boolean persistent) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // This constructor always sets persistent, so objects built here never hold null for it.
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }
}
