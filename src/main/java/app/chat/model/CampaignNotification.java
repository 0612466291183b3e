/*
 * Models a notification with a type, id, timestamp, persistence flag and TextLink payload, and
 * converts it to and from a MessageBuffer or a plain map. Buffer-reading constructors go through
 * readFields, which maps the wire keys "id" and "data" onto notificationId and data. writeFields,
 * serialize and toMap use the same keys in the other direction. Persistence is kept as the string
 * "ON" or "OFF" rather than a boolean: the boolean setter and constructor turn a boolean into that
 * string, and isPersistent turns it back. equals and hashCode cover the same five fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CampaignNotification extends DataModel {
    // constants
    public final static String NEW_CAMPAIGN_TYPE = "NEW_COMPAIGN";

    // fields
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Kept exactly as parsed; any value other than "ON", including null, reads as false through
     * isPersistent.
     */
    private String persistent;
    private TextLink data;

    // empty constructor
    public CampaignNotification() {

    }

    // reading fields
    private void readFields(MessageBuffer b) {
        type = b.readString("type", null);
        notificationId = b.readString("id", null);
        timestamp = b.readString("timestamp", null);
        persistent = b.readString("persistent", null);
        // Payload parse failures are swallowed, so data keeps its earlier value while the four
        // string fields read above are kept.
        try {
            data = new TextLink(b, "data", false);
        } catch (Exception e) {}
    }

    // setter methods
    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Stores only "ON" or "OFF", so after this call persistent can no longer be null.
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

    // check if both the objects are equals
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CampaignNotification)) {
            return false;
        }
        // bcz. we already checked for instance
        CampaignNotification other = (CampaignNotification) o;
        // The TextLink payloads are compared with their own equals, so two notifications with
        // identical string fields still differ if their payloads differ.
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
        // Only non-null fields become entries, and the payload is nested as its own map rather
        // than as the TextLink object.
        Map<String, Object> m = new HashMap<>();
        if (type != null) m.put("type", type);
        if (notificationId != null) m.put("id", notificationId);
        if (timestamp != null) m.put("timestamp", timestamp);
        if (persistent != null) m.put("persistent", persistent);
        if (data != null) m.put("data", data.toMap());

        return m;

    }

    //serialize
    @Override
    public String serialize(MessageBuffer b) throws Exception {
        this.writeFields(b);
        return b.toString();
    }
    // parse
    @Override
    public CampaignNotification parse(MessageBuffer b) throws Exception {
        return new CampaignNotification(b);
    }

    //getter methods

    public TextLink getData() {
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
        // Example: "ON" gives true, while "OFF", "on" or a missing value give false, because the
        // comparison is exact and starts from the constant, so a null field causes no error.
        return "ON".equals(persistent);
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    /**
     * The string fields go to writeString even when null, but the payload is written only when
     * present, under the same key names readFields reads.
     */
    public void writeFields(final MessageBuffer b) throws Exception {
        b.writeString("type", type);
        b.writeString("id", notificationId);
        b.writeString("timestamp", timestamp);
        b.writeString("persistent", persistent);

        if (data != null) b.writeMap("data", data.toMap());
    }

    //setter methods
    public void setData(TextLink data) {
        this.data = data;
    }

    public CampaignNotification(MessageBuffer b) throws Exception {
        this.readFields(b);
    }
    public CampaignNotification(MessageBuffer b, String fieldName, boolean isSerialized) throws Exception {
        // Reads all fields from the copy mb, which is pointed at the named field's serialized text
        // or nested object depending on isSerialized.
        MessageBuffer mb = b.copy();
        if (isSerialized) {
            mb.setContent(b.readText(fieldName));
        } else {
            mb.setCurrent(b.readObject(fieldName));
        }
        this.readFields(mb);
    }

    /**
     * notId is stored in notificationId, and the boolean persistent becomes "ON" or "OFF" just as
     * in setPersistent.
     */
    public CampaignNotification(String type,
                                String notId,
                                String timestamp,
                                boolean persistent,
                                TextLink data) {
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
