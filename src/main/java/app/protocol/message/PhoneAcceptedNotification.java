/*
 * Holds a notification with type, id, timestamp, a persistence flag and an optional CallInvitation
 * under "data". The flag is kept as "ON" or "OFF" text and converted to and from a boolean at the
 * accessors and the five-argument constructor. The buffer constructor passes the buffer to
 * TypedEvent and then runs readFields. writeTo writes just these five entries, with no
 * common-field step, and flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.TypedEvent;
import app.chat.model.CallInvitation;

/**
 * PHONE_ACCEPTED_NOTIFICATION event.
 */
public class PhoneAcceptedNotification extends TypedEvent {
    private CallInvitation data;
    private String notificationId;
    private String persistent;
    private String timestamp;
    private String type;

    /**
     * The four strings default to null when absent. A failure to build the invitation is
     * swallowed, leaving data null while the strings keep what was read.
     */
    private void readFields(MessageBuffer buffer) {
        type = buffer.readString("type", null);
        notificationId = buffer.readString("id", null);
        timestamp = buffer.readString("timestamp", null);
        persistent = buffer.readString("persistent", null);
        try {
            data = new CallInvitation(buffer, "data", false);
        } catch (Exception e) {
            // Do nothing;
        }
    }

    public CallInvitation getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    /**
     * True only for the exact text "ON". A null value, "OFF", or any other text such as "true"
     * gives false.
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

    public void setData(CallInvitation data) {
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
        // With no invitation set, the "data" key is left out of the output rather than written
        // empty.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new empty typed event.
     */
    public PhoneAcceptedNotification() {
        // Every field starts null, so writeTo sends null strings and isPersistent returns false
        // until setters run.
        super(553648165);
    }

    /**
     * Constructor. Creates new typed event.
     */
    public PhoneAcceptedNotification(String type, String notificationId, String timestamp, boolean persistent, CallInvitation data) {
        super(553648165);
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
    public PhoneAcceptedNotification(MessageBuffer buffer) throws Exception {
        super(553648165, buffer);
        readFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "PHONE_ACCEPTED_NOTIFICATION";
    }
}
