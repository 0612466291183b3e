package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Contact unrequest notification.
 */
public class UnrequestContactNotification extends DataModel {

    /**
     * Message type
     */
    public static final String TYPE = "UnRequestContactNFI";

    /**
     * Notification key
     */
    private String key;

    /**
     * Message type
     */
    private String type;

    /**
     * Notification time
     */
    private String time;


    /**
     * Read from and written to the "entity" key, not "user". It stays null when that key is
     * missing or its parse throws.
     */
    private UserProfile user;

    /**
     * Leaves every field null. TYPE is never copied into type by any constructor here, so a caller
     * that needs it must set it.
     */
    public UnrequestContactNotification() {
    }

    private void readFields(MessageBuffer buffer) {
        key = buffer.readString("key", null);
        type = buffer.readString("type", null);
        time = buffer.readString("time", null);
        // A failure while building the nested profile is swallowed, so the three strings read
        // above are kept and user stays null.
        try {
            user = new UserProfile(buffer, "entity", false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Set notification type
     *
     * @param type Message type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Set user information
     *
     * @param user User information
     */
    public void setUser(UserProfile user) {
        this.user = user;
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
        // Null-safe comparison over all four fields. hashCode below must hash the same set, or
        // equal objects would hash differently.
        if (object instanceof UnrequestContactNotification) {
            UnrequestContactNotification instance = (UnrequestContactNotification) object;
            return ((key == null) ? (instance.key == null) : key.equals(instance.key)) &&
                    ((type == null) ? (instance.type == null) : type.equals(instance.type)) &&
                    ((time == null) ? (instance.time == null) : time.equals(instance.time)) &&
                    ((this.user == null) ? (instance.user == null) : this.user.equals(instance.user));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, type, time, user);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are left out of the map entirely rather than stored as null values.
        Map<String, Object> map = new HashMap<>();
        if (key != null) {
            map.put("key", key);
        }
        if (type != null) {
            map.put("type", type);
        }
        if (time != null) {
            map.put("time", time);
        }
        if (this.user != null) {
            map.put("entity", user.toMap());
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        // Writes into the caller's buffer, so that buffer is changed as a side effect. The
        // returned text is whatever it holds afterwards.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public UnrequestContactNotification parse(MessageBuffer buffer) throws Exception {
        // Ignores this instance's state and builds a fresh object from the buffer.
        return new UnrequestContactNotification(buffer);
    }

    /**
     * Get notification key
     *
     * @return Notification key
     */
    public String getKey() {
        return key;
    }

    /**
     * Get notification time
     *
     * @return Notification time
     */
    public String getTime() {
        return time;
    }

    /**
     * Object as string
     *
     * @return Object as string
     */
    @Override
    public String toString() {
        String content = "Key : " + this.key;
        content += ", Type : " + this.type;
        content += ", Time : " + this.time;
        content += ", User : " + this.user;
        return content + "\n";
    }

    /**
     * Notification type
     *
     * @return Message type
     */
    public String getType() {
        return type;
    }

    /**
     * Get user information
     *
     * @return User information
     */
    public UserProfile getUser() {
        return user;
    }

    /**
     * Write all fields of this object into the buffer.
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content serialization
     */
    public void writeFields(final MessageBuffer buffer) throws Exception {
        // Unlike toMap, the three strings are handed to the buffer even when null. Only the nested
        // profile is skipped when absent.
        buffer.writeString("key", key);
        buffer.writeString("type", type);
        buffer.writeString("time", time);
        if (this.user != null) {
            buffer.writeMap("entity", user.toMap());
        }
    }


    /**
     * Set notification key
     *
     * @param key Notification key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Set notification time
     *
     * @param time Notification time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Constructor that reads the fields from the buffer
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content deserialization
     */
    public UnrequestContactNotification(MessageBuffer buffer) throws Exception {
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
    public UnrequestContactNotification(MessageBuffer buffer, String fieldName, boolean customJson) throws Exception {
        // Works on a copy so that setContent or setCurrent below act on it rather than on the
        // caller's buffer.
        MessageBuffer fieldBuffer = buffer.copy();
        if (customJson) {
            // When customJson is true, the field holds serialized text that becomes the copy's
            // whole content. When false, the field is a nested object that the copy points at.
            fieldBuffer.setContent(buffer.readText(fieldName));
        } else {
            fieldBuffer.setCurrent(buffer.readObject(fieldName));
        }
        readFields(fieldBuffer);
    }


    /**
     * Constructor from field values
     *
     * @param key  Notification key
     * @param type Message type
     * @param time Notification time
     * @param user User information
     */
    public UnrequestContactNotification(String key, String type, String time, UserProfile user) {
        this.key = key;
        this.type = type;
        this.time = time;
        this.user = user;
    }
}
