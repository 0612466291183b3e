/*
 * Wraps a notification: its type, id, timestamp, a persistence flag and a MessageEnvelope2 payload
 * under "data". The flag is kept as the text "ON" or "OFF" so it travels through the buffer and
 * toMap as a string. The constructor, setPersistent and isPersistent expose it as a boolean.
 * readFields and writeFields use the same keys, and toMap leaves out null fields.
 */
package app.chat.model;

public class NotificationMessage extends app.api.contract.DataModel {

    /**
     * A type value for two-party messages; nothing in this class checks type against it.
     */
    public static final String BILATERAL_TYPE = "BILATERAL_MESSAGE";

    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Holds "ON" or "OFF" when set from code, but when read from a buffer it holds whatever
     * readString returned.
     */
    private String persistent;
    private MessageEnvelope2 data;

    public NotificationMessage() {
        super();
    }

    public NotificationMessage(app.api.contract.MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    public NotificationMessage(app.api.contract.MessageBuffer buffer, String index, boolean serialized) throws Exception {
        super();
        app.api.contract.MessageBuffer buf = buffer.copy();
        if (serialized) {
            buf.setContent(buffer.readText(index));
        }
        else {
            buf.setCurrent(buffer.readObject(index));
        }
        readFields(buf);
    }

    /**
     * persistentMode is turned into "ON" or "OFF" here, so a message built this way always carries
     * a non-null persistent value.
     */
    public NotificationMessage(String type, String notificationId, String timestamp, boolean persistentMode, MessageEnvelope2 data) {
        super();
        this.type = type;

        this.notificationId = notificationId;

        this.timestamp = timestamp;

        if (persistentMode) {
            this.persistent = "ON";
        }
        else {
            this.persistent = "OFF";
        }

        this.data = data;

    }

    private void readFields(app.api.contract.MessageBuffer buffer) {


        this.type = buffer.readString("type", null);

        this.notificationId = buffer.readString("id", null);

        this.timestamp = buffer.readString("timestamp", null);

        // The flag is read as raw text with no check, so a value like "on" or "yes" is kept as is
        // and later reads as not persistent.
        this.persistent = buffer.readString("persistent", null);

        // A payload that cannot be read leaves data null; writeFields and toMap then drop the
        // "data" key, while the other fields are kept.
        try {
            this.data = new MessageEnvelope2(buffer, "data", false);
        }
        catch (Exception e) {
            // leave the field unset when it cannot be read
        }

    }

    /**
     * persistent is written as its stored text, so a flag read as "OFF" is written back as "OFF",
     * not as a boolean.
     */
    public void writeFields(final app.api.contract.MessageBuffer buffer) throws Exception {

        buffer.writeString("type", this.type);

        buffer.writeString("id", this.notificationId);

        buffer.writeString("timestamp", this.timestamp);

        buffer.writeString("persistent", this.persistent);

        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }

    }

    public String getType() {
        return this.type;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    /**
     * Only the exact text "ON" counts: "OFF", null or "on" all give false, because String.equals
     * is case-sensitive, and with the constant on the left a null field is fine.
     */
    public boolean isPersistent(){
        if ("ON".equals(this.persistent)) {
            return(true);
        }
        return(false);
    }

    public MessageEnvelope2 getData() {
        return this.data;
    }

    public void setType(String update) {
        this.type = update;
    }

    public void setNotificationId(String update) {
        this.notificationId = update;
    }

    public void setTimestamp(String update) {
        this.timestamp = update;
    }

    /**
     * Uses the same "ON"/"OFF" encoding as the constructor, so setPersistent(true) followed by
     * isPersistent() gives true.
     */
    public void setPersistent(boolean update) {
        if (update) {
            this.persistent = "ON";
        }
        else {
            this.persistent = "OFF";
        }
    }

    public void setData(MessageEnvelope2 update) {
        this.data = update;
    }

    @Override
    public java.util.Map<String, Object> toMap() throws java.lang.Exception {
        java.util.Map<String, Object> recordMap = new java.util.HashMap<String, Object>();

        if (this.type != null) {
            recordMap.put("type", this.type);
        }

        if (this.notificationId != null) {
            recordMap.put("id", this.notificationId);
        }

        if (this.timestamp != null) {
            recordMap.put("timestamp", this.timestamp);
        }

        if (this.persistent != null) {
            recordMap.put("persistent", this.persistent);
        }

        if (this.data != null) {
            recordMap.put("data", this.data.toMap());
        }

        return recordMap;
    }

    @Override
    public String serialize(app.api.contract.MessageBuffer buffer) throws java.lang.Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public NotificationMessage parse(app.api.contract.MessageBuffer buffer) throws java.lang.Exception {
        return new NotificationMessage(buffer);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return(true);

        if(obj instanceof NotificationMessage) {
            NotificationMessage other = (NotificationMessage)obj;
            // persistent is compared as text, so "OFF" and null differ even though both read as
            // not persistent.
            return (this.type == null ? other.type == null : this.type.equals(other.type)) && (this.notificationId == null ? other.notificationId == null : this.notificationId.equals(other.notificationId)) && (this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp)) && (this.persistent == null ? other.persistent == null : this.persistent.equals(other.persistent)) && (this.data == null ? other.data == null : this.data.equals(other.data));
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent, this.data);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Type : ").append(this.type);
        builder.append(", NotificationId : ").append(this.notificationId);
        builder.append(", Timestamp : ").append(this.timestamp);
        builder.append(", Persistent : ").append(this.persistent);
        builder.append(", Data : ").append(this.data);
        builder.append("\n");
        return builder.toString();
    }

}
