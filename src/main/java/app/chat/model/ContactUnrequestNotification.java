package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Contact unrequest notification.
 */
public class ContactUnrequestNotification extends DataModel {

    /**
     * Message Type
     */
    public static final String TYPE = "CONTACT_UNREQUEST";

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
     * User profile information
     */
    private UserProfileHolder data;

    /**
     * All fields start null. TYPE is not assigned to type, and isPersistent is false until
     * persistent is set.
     */
    public ContactUnrequestNotification() {
    }

    /**
     * Null is the fallback for each string. The id key is "id" even though the field is
     * notificationId.
     */
    private void readFields(MessageBuffer buffer) {
        type = buffer.readString("type", null);
        notificationId = buffer.readString("id", null);
        timestamp = buffer.readString("timestamp", null);
        persistent = buffer.readString("persistent", null);
        // The nested holder is read last, and any exception from it is swallowed. data stays null
        // and the strings already read are kept.
        try {
            data = new UserProfileHolder(buffer, "data", false);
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
        // The boolean is kept as the string "ON" or "OFF", the form written under "persistent".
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
        // Null-safe comparison over type, id, timestamp, persistent and data. hashCode uses the
        // same five, so keep them in step.
        if (object instanceof ContactUnrequestNotification) {
            ContactUnrequestNotification instance = (ContactUnrequestNotification) object;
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
        // A null field gets no key at all. data, when present, goes in as the map from its own
        // toMap.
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
        // Writes into the buffer passed in, changing it, then returns its text.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public ContactUnrequestNotification parse(MessageBuffer buffer) throws Exception {
        // Returns a new object parsed from the buffer. This instance's fields play no part.
        return new ContactUnrequestNotification(buffer);
    }

    /**
     * Get user profile information
     *
     * @return User profile information
     */
    public UserProfileHolder getData() {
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
        // Only the exact text "ON" yields true. Null or any other value, including "on", yields
        // false.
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
        // Strings are passed on even when null, unlike toMap. data is skipped entirely when null.
        buffer.writeString("type", type);
        buffer.writeString("id", notificationId);
        buffer.writeString("timestamp", timestamp);
        buffer.writeString("persistent", persistent);
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
    }

    /**
     * Set user profile information
     *
     * @param data User profile information
     */
    public void setData(UserProfileHolder data) {
        this.data = data;
    }

    /**
     * Constructor that reads the fields from the buffer
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content deserialization
     */
    public ContactUnrequestNotification(MessageBuffer buffer) throws Exception {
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
    public ContactUnrequestNotification(MessageBuffer buffer, String fieldName, boolean customJson) throws Exception {
        // A copy is re-pointed so the caller's buffer keeps its own content and position.
        MessageBuffer fieldBuffer = buffer.copy();
        if (customJson) {
            // When customJson is true, the field holds serialized text loaded as the copy's
            // content. When false, the copy points at the nested object.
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
     * @param data           User profile information
     */
    public ContactUnrequestNotification(String type, String notificationId, String timestamp, boolean persistent, UserProfileHolder data) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // persistent is always set here, so objects from this constructor never report it as null.
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
        this.data = data;
    }
}
