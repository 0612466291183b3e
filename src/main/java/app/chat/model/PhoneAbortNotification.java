/*
 * Represents a phone-abort notification made of type, id, timestamp and persistence strings plus a
 * nested CallEvent under "data", and converts it to and from a MessageBuffer or a map. Persistence
 * is stored as the string "ON" or "OFF". The boolean constructor and setPersistent encode it, and
 * isPersistent decodes it, while readFields keeps whatever string it reads. Reading ends in
 * readFields and writing goes through writeFields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * <p>Holds a phone abort notification</p>
 */
@SuppressWarnings({ "DuplicatedCode" })
public class PhoneAbortNotification extends DataModel {

    // Public type value for callers. The constructors take type as an argument and do not assign
    // this constant themselves.
    public static final String PHONE_ABORTED_TYPE = "PHONE_ABORTED";

    public PhoneAbortNotification() {
        super();
    }

    public PhoneAbortNotification(final MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    // persistent is kept exactly as read, so a value other than "ON" or "OFF" survives a round
    // trip unchanged. The CallEvent is built last; if it fails, data stays null and the exception
    // is swallowed, while the strings already read are kept.
    private void readFields(final MessageBuffer buffer) {
        this.type = buffer.readString("type", null);
        this.id = buffer.readString("id", null);
        this.timestamp = buffer.readString("timestamp", null);
        this.persistent = buffer.readString("persistent", null);
        try {
            this.data = new CallEvent(buffer, "data", false);
        } catch (Exception e) {
            // ignore any error
        }
    }

    // The four strings are written even when null; data is written only when set, as its toMap
    // output.
    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeString("type", this.type);
        buffer.writeString("id", this.id);
        buffer.writeString("timestamp", this.timestamp);
        buffer.writeString("persistent", this.persistent);
        if (this.data != null)
            buffer.writeMap("data", this.data.toMap());
    }

    /** Construct a notification with value of type, notification id, timestamp, persistence and data
     */
    public PhoneAbortNotification(final String type, final String id, final String timestamp,
                                  final boolean persistent, final CallEvent data) {
        this.type = type;
        this.id = id;
        this.timestamp = timestamp;
        // Encodes true as "ON" and false as "OFF", so a notification built here never has a null
        // flag.
        if (persistent)
            this.persistent = "ON";
        else
            this.persistent = "OFF";
        this.data = data;
    }

    /** Construct a notification with given buffer, key and whether it is from serialized data string or buffer object */
    public PhoneAbortNotification(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        super();
        // serialized true loads the text under key as content into the buffer from copy(). False
        // makes the object under key that buffer's current node. readFields then reads all five
        // keys from it.
        MessageBuffer buff = buffer.copy();
        if (serialized) {
            buff.setContent(buffer.readText(key));
        } else {
            buff.setCurrent(buffer.readObject(key));
        }
        readFields(buff);
    }

    // notification type
    private String type;

    // notification id
    private String id;

    // notification timestamp
    private String timestamp;

    // notification persistence flag ("ON" or "OFF")
    private String persistent;

    // notification data
    private CallEvent data;

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (object instanceof PhoneAbortNotification) {
            final PhoneAbortNotification that = (PhoneAbortNotification) object;
            // persistent is compared as a string, so a notification read with "on" is not equal to
            // one built with true, which stores "ON".
            return (this.type == null ? that.type == null : this.type.equals(that.type)) &&
            (this.id == null ? that.id == null : this.id.equals(that.id)) &&
            (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp)) &&
            (this.persistent == null ? that.persistent == null : this.persistent.equals(that.persistent)) &&
            (this.data == null ? that.data == null : this.data.equals(that.data));
        } else
            return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id, timestamp, persistent, data);
    }

    @Override
    public String toString() {
        return "Type : " + this.type + ", NotificationId : " + this.id + ", Timestamp : " + this.timestamp +
        ", Persistent : " + this.persistent + ", Data : " + this.data + "\n";
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Omits null fields. A notification read without a persistent key therefore has no
        // "persistent" entry here, although writeFields still passes that null to writeString.
        final Map<String, Object> map = new HashMap<>();
        if (this.type != null) map.put("type", this.type);
        if (this.id != null) map.put("id", this.id);
        if (this.timestamp != null) map.put("timestamp", this.timestamp);
        if (this.persistent != null) map.put("persistent", this.persistent);
        if (this.data != null) map.put("data", this.data.toMap());
        return map;
    }

    @Override
    public PhoneAbortNotification parse(MessageBuffer buffer) throws Exception {
        return new PhoneAbortNotification(buffer);
    }

    /** Notification type */
    public String getType() {
        return type;
    }

    /** Set the notification type */
    public void setType(final String type) {
        this.type = type;
    }

    /** Notification ID */
    public String getId() {
        return id;
    }

    /** Set the notification ID */
    public void setId(final String id) {
        this.id = id;
    }

    /** Notification timestamp */
    public String getTimestamp() {
        return timestamp;
    }

    /** Set the notification timestamp */
    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    /** Whether the notification is persistent (flag is "ON") */
    public boolean isPersistent() {
        // The comparison is case-sensitive, with the literal first, so a null flag gives false
        // instead of throwing. "ON" gives true; "on", "OFF" and null all give false.
        return "ON".equals(this.persistent);
    }

    /** Set the notification persistence flag */
    public void setPersistent(final boolean persistent) {
        // Uses the same "ON"/"OFF" encoding as the boolean constructor.
        if (persistent)
            this.persistent = "ON";
        else
            this.persistent = "OFF";
    }

    /** Notification data */
    public CallEvent getData() {
        return data;
    }

    /** Set the notification data */
    public void setData(final CallEvent callEvent) {
        this.data = callEvent;
    }
}
