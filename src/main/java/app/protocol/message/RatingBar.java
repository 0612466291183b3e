/*
 * Typed notification carrying a CallInfo2 payload plus type, id, timestamp and an ON/OFF
 * persistence flag. Its shape and read/write flow match the other typed notifications: values in,
 * or fields parsed from a buffer by readFields, then written back under the same keys. It reports
 * the type name PHONE_BUSY_NOTIFICATION.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.CallInfo2;
import app.event.TypedEvent;

public class RatingBar extends TypedEvent {

    // Fields
    private CallInfo2 data;
    private String notificationId;
    /**
     * Holds only ON or OFF when set through code, but any string, or null, after parsing.
     */
    private String persistent; // "ON" or "OFF"
    private String timestamp;
    private String type;

    public RatingBar() {
        super(553648169);
    }

    private void readFields(MessageBuffer buffer) {
        this.type = buffer.readString("type", null);
        // The id is stored in notificationId; writeTo uses the id key again.
        this.notificationId = buffer.readString("id", null);
        this.timestamp = buffer.readString("timestamp", null);
        this.persistent = buffer.readString("persistent", null);
        // A failure to build CallInfo2 is dropped, so data stays null while the four string fields
        // are still loaded.
        try {
            this.data = new CallInfo2(buffer, "data", false);
        } catch (Exception e) {
        }
    }

    public CallInfo2 getData() {
        return this.data;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    public boolean isPersistent() {
        // True only for the exact string ON. For example, a parsed OFF, a null or a lowercase on
        // all give false.
        return "ON".equals(persistent);
    }

    // Getters
    public String getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    // Setters
    public void setData(CallInfo2 data) {
        this.data = data;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Turns the boolean into the wire string, so a later writeTo sends ON or OFF.
     */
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
        // When data is null the data key is not written, and a later parse leaves data null.
        if (data != null) {
            buffer.writeMap("data", data.toMap());
        }
        return buffer.flush();
    }

    // Constructors

    /**
     * This constructor initialize the event after construction.
     */
    public RatingBar(String type, String notificationId, String timestamp, boolean persistent, CallInfo2 data) {
        super(553648169);
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // The same boolean-to-string mapping as setPersistent, applied at construction.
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
    public RatingBar(MessageBuffer buffer) throws Exception {
        super(553648169, buffer);
        readFields(buffer);
    }

    // TypeName
    @Override
    public String getTypeName() {
        return "PHONE_BUSY_NOTIFICATION";
    }
}
