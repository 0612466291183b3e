/*
 * Typed notification that carries a UserProfileHolder payload plus type, id, timestamp and an
 * ON/OFF persistence flag. It can be built from values, where the boolean is turned into ON or
 * OFF, or parsed from a MessageBuffer through readFields. writeTo emits the same keys that
 * readFields reads, so a written notification can be parsed back. The payload map is left out when
 * there is none.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.UserProfileHolder;
import app.event.TypedEvent;

public class ContactUnrequestNotification extends TypedEvent {

    // Fields
    private UserProfileHolder data;
    private String notificationId;
    /**
     * Kept as the wire string. The setter and the value constructor store only ON or OFF, but
     * after parsing it holds whatever the buffer had under persistent, or null.
     */
    private String persistent; // "ON" or "OFF"
    private String timestamp;
    private String type;

    public ContactUnrequestNotification() {
        super(553648146);
    }

    private void readFields(MessageBuffer buffer) {
        // Wire keys differ from field names in one place: notificationId is read from and written
        // to the key id.
        this.type = buffer.readString("type", null);
        this.notificationId = buffer.readString("id", null);
        this.timestamp = buffer.readString("timestamp", null);
        this.persistent = buffer.readString("persistent", null);
        // If building the profile holder throws, the exception is dropped and data keeps its
        // earlier value, which is null for a freshly parsed event, so the other four fields still
        // load.
        try {
            this.data = new UserProfileHolder(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    // Getters
    public UserProfileHolder getData() {
        return this.data;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    public boolean isPersistent() {
        // Only the exact string ON yields true. OFF, null or any other parsed value such as on
        // yields false.
        return "ON".equals(persistent);
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    // Setters
    public void setData(UserProfileHolder data) {
        this.data = data;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPersistent(boolean persistent) {
        if (persistent) {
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
    public int writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("type", type);
        buffer.writeString("id", notificationId);
        buffer.writeString("timestamp", timestamp);
        buffer.writeString("persistent", persistent);
        // With no payload the data key is omitted entirely rather than written empty, and
        // readFields then leaves data null.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initialize the event after construction.
     */
    public ContactUnrequestNotification(String type, String notificationId, String timestamp, boolean persistent,
            UserProfileHolder data) {
        super(553648146);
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

    /**
     * This constructor initialize the event with data from the buffer.
     */
    public ContactUnrequestNotification(MessageBuffer buffer) throws Exception {
        super(553648146, buffer);
        readFields(buffer);
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "CONTACT_UNREQUEST_NOTIFICATION";
    }
}
