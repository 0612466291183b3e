/*
 * Holds a notification made of type, id, timestamp, a persistence flag and an optional
 * MessageEnvelope2 under the "data" key. The flag is stored as the text "ON" or "OFF" and offered
 * to callers as a boolean through isPersistent and setPersistent, so the value on the wire stays a
 * string. When built from a buffer, readFields reads the four strings and then tries to build the
 * envelope. writeTo writes only these fields, with no common-field call as the command classes
 * make, and then flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.TypedEvent;
import app.chat.model.MessageEnvelope2;

/**
 * CONTACT_MESSAGE_NOTIFICATION event.
 */
public class ContactMessageNotification extends TypedEvent {
    private String type;
    private String notificationId;
    private String timestamp;
    private String persistent;
    private MessageEnvelope2 data;

    /**
     * Any exception from building the envelope is swallowed and data stays null, so a bad or
     * missing "data" section still gives a notification with its string fields set.
     */
    private void readFields(MessageBuffer buffer) {
        type = buffer.readString("type", null);
        notificationId = buffer.readString("id", null);
        timestamp = buffer.readString("timestamp", null);
        persistent = buffer.readString("persistent", null);
        try {
            data = new MessageEnvelope2(buffer, "data", false);
        } catch (Exception e) {
            // Do nothing;
        }
    }

    public MessageEnvelope2 getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    /**
     * Only the exact text "ON" counts as true. Null, "OFF", "on" or any other value read from the
     * buffer gives false.
     */
    public boolean isPersistent() {
        if ("ON".equals(persistent)) {
            return true;
        } else {
            return false;
        }
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public void setData(MessageEnvelope2 data) {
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
        // A null envelope is skipped, so the output then has no "data" key at all.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new empty typed event.
     */
    public ContactMessageNotification() {
        // The fields stay null here, so isPersistent reports false and writeTo sends null strings
        // until setters are called.
        super(553648129);
    }

    /**
     * Constructor. Creates new typed event.
     */
    public ContactMessageNotification(String type, String notificationId, String timestamp, boolean persistent, MessageEnvelope2 data) {
        super(553648129);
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
     * Constructor. Creates new typed event from supplied message buffer.
     *
     * @param buffer Message buffer
     * @throws Exception
     */
    public ContactMessageNotification(MessageBuffer buffer) throws Exception {
        super(553648129, buffer);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "CONTACT_MESSAGE_NOTIFICATION";
    }
}
