/*
 * Models a ring notification with a type, id, timestamp, persistence flag and CallMessage payload,
 * and converts it to and from a MessageBuffer or a map. readFields maps the wire keys "id" and
 * "data" onto notificationId and data. writeFields, serialize and toMap write under the same
 * names. Persistence is held as the text "ON" or "OFF": boolean inputs are turned into that text,
 * and isPersistent turns it back. The same five fields drive equals and hashCode.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RingNotification extends DataModel {

    // constants
    public final static String PHONE_RING_TYPE = "PHONE_RING";

    // fields
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Raw text from the buffer or "ON"/"OFF" from the setters; anything but exactly "ON" counts as
     * not persistent.
     */
    private String persistent;
    private CallMessage data;

    // Constructor
    public RingNotification() {

    }

    // reading fields
    private void readFields(MessageBuffer b) {
        type = b.readString("type", null);
        notificationId = b.readString("id", null);
        timestamp = b.readString("timestamp", null);
        persistent = b.readString("persistent", null);
        // If the CallMessage payload can't be built, the exception is ignored and data keeps its
        // earlier value, while the string fields read above remain set.
        try {
            data = new CallMessage(b, "data", false);
        } catch (Exception e) {}
    }

    // setter methods
    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Only ever stores "ON" or "OFF", so after this call the field is never null.
     */
    public void setPersistent(boolean persistent) {
        if (persistent) {
            this.persistent = "ON";
        } else this.persistent = "OFF";
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    // to verify equality of two objects
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RingNotification)) {
            return false;
        }
        // bcz. we already checked for instance
        RingNotification other = (RingNotification) o;
        // Null-safe comparison of all five fields; the payload match depends on CallMessage's own
        // equals.
        return (type == null ?
                other.type == null :
                type.equals(other.type))
                && (notificationId == null ?
                other.notificationId == null :
                notificationId.equals(other.notificationId))
                && (timestamp == null ?
                other.timestamp == null :
                timestamp.equals(other.timestamp))
                && (persistent == null ?
                other.persistent == null :
                persistent.equals(other.persistent))
                && (data == null ?
                other.data == null :
                data.equals(other.data));
    }
    // generate hashcode for the object
    @Override
    public int hashCode() {
        return Objects.hash(type, notificationId,
                timestamp, persistent, data);
    }

    /*
     * Mapping all the fields to map
     */
    @Override
    public Map<String, Object> toMap() throws Exception {
        // Skips null fields and nests the payload as its own map, so a notification with only a
        // type gives a one-entry map.
        Map<String, Object> m = new HashMap<>();
        if (type != null) m.put("type", type);
        if (notificationId != null) m.put("id", notificationId);
        if (timestamp != null) m.put("timestamp", timestamp);
        if (persistent != null) m.put("persistent", persistent);
        if (data != null) m.put("data", data.toMap());

        return m;

    }

    // serialized
    @Override
    public String serialize(MessageBuffer b) throws Exception {
        this.writeFields(b);
        return b.toString();
    }

    // parse
    @Override
    public RingNotification parse(MessageBuffer b) throws Exception {
        return new RingNotification(b);
    }

    // getter methods
    public CallMessage getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    /*
     * Converting object to string representation
     */
    @Override
    public String toString() {
        String s = "";
        s += "Type : " + type;
        s += ", NotificationId : " + notificationId;
        s += ", Timestamp : " + timestamp;
        s += ", Persistent : " + persistent;
        s += ", Data : " + data;
        s += "\n";
        return s;
    }

    public boolean isPersistent() {
        // Example: "ON" gives true, while "OFF", "on" or null give false; the constant comes
        // first, so a null field causes no error.
        return "ON".equals(persistent);
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    /**
     * The four strings are always passed to the buffer, even when null, while the payload map is
     * written only when data is set.
     */
    public void writeFields(final MessageBuffer b) throws Exception {
        b.writeString("type", type);
        b.writeString("id", notificationId);
        b.writeString("timestamp", timestamp);
        b.writeString("persistent", persistent);

        if (data != null) b.writeMap("data", data.toMap());
    }

    // setter method

    public void setData(CallMessage data) {
        this.data = data;
    }

    public RingNotification(MessageBuffer b) throws Exception {
        this.readFields(b);
    }
    public RingNotification(MessageBuffer b, String fieldName, boolean isSerialized) throws Exception {
        // Works on a copy positioned on the named field, its serialized text or its nested object,
        // and fills the fields from that copy.
        MessageBuffer mb = b.copy();
        if (isSerialized) {
            mb.setContent(b.readText(fieldName));
        } else {
            mb.setCurrent(b.readObject(fieldName));
        }
        this.readFields(mb);
    }

    /**
     * notId becomes notificationId, and persistent is turned into "ON" or "OFF" the same way
     * setPersistent does.
     */
    public RingNotification(String type,
                            String notId,
                            String timestamp,
                            boolean persistent,
                            CallMessage data) {
        this.type = type;
        this.notificationId = notId;
        this.timestamp = timestamp;
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
        this.data = data;
    }
}
