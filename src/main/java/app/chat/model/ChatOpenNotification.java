package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Notification to open a specific chat.
 */
public class ChatOpenNotification extends DataModel {

    /**
     * Message Type
     */
    public static final String TYPE = "CHAT_OPEN";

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
     * Notification data
     */
    private SbcodeTimestamp data;

    /**
     * Every field starts null. TYPE is not copied into type, and isPersistent reads false until
     * persistent is set.
     */
    public ChatOpenNotification() {
    }

    /**
     * Each string falls back to null. The notification id comes from "id".
     */
    private void readFields(MessageBuffer buffer) {
        type = buffer.readString("type", null);
        notificationId = buffer.readString("id", null);
        timestamp = buffer.readString("timestamp", null);
        persistent = buffer.readString("persistent", null);
        // data is parsed last and in its own try, so a bad "data" object leaves data null without
        // losing the four strings already read.
        try {
            data = new SbcodeTimestamp(buffer, "data", false);
        } catch (Exception ignored) {
        }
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
        // Stored as the strings "ON" or "OFF", matching what isPersistent checks and what is
        // written out.
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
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
        if (object instanceof ChatOpenNotification) {
            ChatOpenNotification instance = (ChatOpenNotification) object;
            // Null-safe comparison over all five fields, the same set hashed in hashCode. Change
            // both together.
            return ((type == null) ? (instance.type == null) : type.equals(instance.type)) &&
                    ((notificationId == null) ? (instance.notificationId == null) : notificationId.equals(instance.notificationId)) &&
                    ((timestamp == null) ? (instance.timestamp == null) : timestamp.equals(instance.timestamp)) &&
                    ((persistent == null) ? (instance.persistent == null) : persistent.equals(instance.persistent)) &&
                    ((data == null) ? (instance.data == null) : data.equals(instance.data));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are omitted. data is added as its own nested map rather than as the object
        // itself.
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
        if (data != null) {
            map.put("data", data.toMap());
        }

        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        // Mutates the caller's buffer and returns its text afterwards.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public ChatOpenNotification parse(MessageBuffer buffer) throws Exception {
        // Ignores this instance and parses a fresh one.
        return new ChatOpenNotification(buffer);
    }

    /**
     * Get notification data
     *
     * @return notification data
     */
    public SbcodeTimestamp getData() {
        return data;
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
        // True only for exactly "ON". Null, lower case or any other value is false.
        return "ON".equals(persistent);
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
        content += ", Data : " + this.data;
        return content + "\n";
    }

    /**
     * Write all fields of this object into the buffer.
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content serialization
     */
    public void writeFields(final MessageBuffer buffer) throws Exception {
        // The four strings are written even when null. data is written only when present, as the
        // map its toMap returns.
        buffer.writeString("type", type);
        buffer.writeString("id", notificationId);
        buffer.writeString("timestamp", timestamp);
        buffer.writeString("persistent", persistent);
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
    }

    /**
     * Set notification data
     *
     * @param data notification data
     */
    public void setData(SbcodeTimestamp data) {
        this.data = data;
    }

    /**
     * Constructor that reads the fields from the buffer
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content deserialization
     */
    public ChatOpenNotification(MessageBuffer buffer) throws Exception {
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
    public ChatOpenNotification(MessageBuffer buffer, String fieldName, boolean customJson) throws Exception {
        // Works on a copy so the caller's buffer is not re-pointed by setContent or setCurrent.
        MessageBuffer fieldBuffer = buffer.copy();
        if (customJson) {
            // When customJson is true, the field is serialized text that replaces the copy's
            // content. When false, it is a nested object.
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
     * @param data           notification data
     */
    public ChatOpenNotification(String type, String notificationId, String timestamp, boolean persistent, SbcodeTimestamp data) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // This constructor always sets persistent, so it is never null here.
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
        this.data = data;
    }
}
