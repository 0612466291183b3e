/*
 * Models a notification with a type, an id, a timestamp, an on/off persistence flag and an
 * optional SyncStatus payload, and moves it between a MessageBuffer and Java objects. The
 * persistence flag is held as the text ON or OFF: the boolean setter and constructor write that
 * text, and isPersistent reads it back. The buffer constructors go through load. write, toMap and
 * serialize use the same keys, with the payload nested as a map under data.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PushNotification2 extends DataModel {

    public static final String PHONE_LOG_CHECKED = "PHONE_LOG_CHECKED";

    private SyncStatus data;
    private String notificationId;
    private String persistent;
    private String timestamp;
    private String type;

    public PushNotification2() {
    }

    /**
     * notificationId is read under the key id, which write and toMap also use.
     */
    private void load(final MessageBuffer buffer) {
        type = buffer.readString("type", null);
        notificationId = buffer.readString("id", null);
        timestamp = buffer.readString("timestamp", null);
        persistent = buffer.readString("persistent", null);
        // If building the SyncStatus from the data key throws, the exception is dropped and data
        // keeps its previous value, which is null for a new object. A notification without a
        // readable payload therefore still loads its other fields.
        try {
            data = new SyncStatus(buffer, "data", false);
        } catch (Exception ex) {
        }
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * This setter stores only the two strings ON and OFF. A loaded value may be any text, since
     * load copies persistent from the buffer as is.
     */
    public void setPersistent(boolean persistent) {
        if (persistent == true) {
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
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof PushNotification2) {
            PushNotification2 other = (PushNotification2) object;
            boolean equal = true;
            equal &= type == null ? other.type == null : type.equals(other.type);
            equal &= notificationId == null ? other.notificationId == null : notificationId.equals(other.notificationId);
            equal &= timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp);
            equal &= persistent == null ? other.persistent == null : persistent.equals(other.persistent);
            equal &= data == null ? other.data == null : data.equals(other.data);
            return equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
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
        // The payload goes into the map as its own toMap result, so the map holds only strings and
        // a nested map, not a SyncStatus object.
        if (data != null) {
            map.put("data", data.toMap());
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        write(buffer);
        return buffer.toString();
    }

    @Override
    public PushNotification2 parse(MessageBuffer buffer) throws Exception {
        return new PushNotification2(buffer);
    }

    public SyncStatus getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    @Override
    public String toString() {
        String buildText = "";
        buildText += "Type : " + type;
        buildText += ", NotificationId : " + notificationId;
        buildText += ", Timestamp : " + timestamp;
        buildText += ", Persistent : " + persistent;
        buildText += ", Data : " + data;
        return buildText + "\n";
    }

    /**
     * True only for exactly ON: a loaded value such as on, OFF or null returns false.
     */
    public boolean isPersistent() {
        if ("ON".equals(persistent)) {
            return true;
        }
        return false;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void write(MessageBuffer buffer) throws Exception {
        buffer.writeString("type", type);
        buffer.writeString("id", notificationId);
        buffer.writeString("timestamp", timestamp);
        buffer.writeString("persistent", persistent);
        // A null payload writes no data key at all. The four string fields are passed to
        // writeString whether or not they are null.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
    }

    public void setData(SyncStatus data) {
        this.data = data;
    }

    public PushNotification2(MessageBuffer buffer) throws Exception {
        load(buffer);
    }

    /**
     * Reads a notification nested under key, from text when serialized is true or from an object
     * otherwise, into a copy of the buffer that load then reads.
     */
    public PushNotification2(MessageBuffer buffer, String key, boolean serialized) throws Exception {
        MessageBuffer copy = buffer.copy();
        if (serialized == true) {
            copy.setContent(buffer.readText(key));
        } else {
            copy.setCurrent(buffer.readObject(key));
        }
        load(copy);
    }

    public PushNotification2(String type, String notificationId, String timestamp, boolean persistent, SyncStatus data) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent == true) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
        this.data = data;
    }

}
