/*
 * Models a notification made of a type string, an id, a timestamp, a persistent flag kept as
 * "ON"/"OFF" text, and a nested MessageContext payload under "data". readFields fills the strings
 * directly and builds the payload from its own sub-entry. toMap and write emit the payload as a
 * map. The notification id is held in notificationId but is read and written under the key "id".
 */
package app.chat.model;

import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Notification2 extends app.api.contract.DataModel {
    /**
     * Callers compare this value against type; nothing in this class branches on it.
     */
    public static final String COMMENT_MESSAGE_TYPE = "COMMENT_MESSAGE";

    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Stored as text. The boolean constructor and setPersistent write "ON" or "OFF", while a
     * parsed message may supply null or any other string.
     */
    private String persistent;
    private MessageContext data;

    private void readFields(final MessageBuffer buffer) {
        this.type = buffer.readString("type", null);
        this.notificationId = buffer.readString("id", null);
        this.timestamp = buffer.readString("timestamp", null);
        this.persistent = buffer.readString("persistent", null);

        // If the payload cannot be built, the exception is dropped and data stays null, so a
        // notification with an unreadable "data" entry still loads its other fields.
        try {
            this.data = new MessageContext(buffer, "data", false);
        } catch (Exception e) { // left unset if it cannot be read
        }
    }

    public Notification2() {}

    public Notification2(final MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
    }

    /**
     * Reads a notification nested under key, as text when serialized is true and as an object
     * otherwise. The value is placed into the buffer returned by copy() before readFields runs on
     * it.
     */
    public Notification2(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        final MessageBuffer b1 = buffer.copy();
        if (serialized) {
            b1.setContent(buffer.readText(key));
        } else {
            b1.setCurrent(buffer.readObject(key));
        }
        this.readFields(b1);
    }

    /**
     * Unlike the buffer path, persistent arrives here as a boolean and is turned into "ON" or
     * "OFF", so a notification built this way never holds null in that field.
     */
    public Notification2(final String type, final String notificationId, final String timestamp, final boolean persistent, final MessageContext data) {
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

    public void setNotificationId(final String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPersistent(final boolean persistent) {
        if (persistent) {
            this.persistent = "ON";
        } else {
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
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Notification2) {
            final Notification2 other = (Notification2) object;
            // persistent is compared as stored text; for example, one built with persistent true
            // and one parsed with "ON" are equal on that field.
            return (type == null ? other.type == null : type.equals(other.type))
                    && (notificationId == null ? other.notificationId == null : notificationId.equals(other.notificationId))
                    && (timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp))
                    && (persistent == null ? other.persistent == null : persistent.equals(other.persistent))
                    && (data == null ? other.data == null : data.equals(other.data));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();

        if (this.type != null) {
            map.put("type", this.type);
        }

        if (this.notificationId != null) {
            map.put("id", this.notificationId);
        }

        if (this.timestamp != null) {
            map.put("timestamp", this.timestamp);
        }

        if (this.persistent != null) {
            map.put("persistent", this.persistent);
        }

        if (this.data != null) {
            map.put("data", this.data.toMap());
        }

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        this.write(buffer);
        return buffer.toString();
    }

    @Override
    public Notification2 parse(final MessageBuffer buffer) throws Exception {
        return new Notification2(buffer);
    }

    public MessageContext getData() {
        return this.data;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    @Override
    public String toString() {
        String out = "Type : " + this.type;
        out += ", NotificationId : " + this.notificationId;
        out += ", Timestamp : " + this.timestamp;
        out += ", Persistent : " + this.persistent;
        out += ", Data : " + this.data;
        out += "\n";
        return out;
    }

    /**
     * True only for exactly "ON"; a null or unrecognised value reads as not persistent.
     */
    public boolean isPersistent() {
        return "ON".equals(this.persistent);
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    /**
     * The four strings are always passed to the buffer, null or not. data is written only when
     * set, as the map from its toMap.
     */
    public void write(final app.api.contract.MessageBuffer buffer) throws Exception {
        buffer.writeString("type", this.type);
        buffer.writeString("id", this.notificationId);
        buffer.writeString("timestamp", this.timestamp);
        buffer.writeString("persistent", this.persistent);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
    }

    public void setData(final MessageContext data) {
        this.data = data;
    }
}
