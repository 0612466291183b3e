/*
 * Describes a newsfeed notification by type, id, timestamp and a persistence flag, all carried as
 * strings in a MessageBuffer with no common header. The flag is stored as the raw wire text and
 * turned into a boolean only by isPersistent, while the setter and the four-argument constructor
 * turn a boolean into "ON" or "OFF".
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.TypedEvent;

public class NewsfeedCheckNotification extends TypedEvent {

    private String type;
    private String notificationId;
    private String timestamp;
    private String persistent;

    public NewsfeedCheckNotification() {
        super(553648150);
    }

    private void loadFields(MessageBuffer buffer) {
        this.type = buffer.readString("type", null);
        // The notification id travels under the key "id".
        this.notificationId = buffer.readString("id", null);
        this.timestamp = buffer.readString("timestamp", null);
        this.persistent = buffer.readString("persistent", null);
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    /**
     * True only for the exact text "ON": null, "OFF", "on" or any other value read from the buffer
     * gives false.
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
        buffer.writeString("type", this.type);
        buffer.writeString("id", this.notificationId);
        buffer.writeString("timestamp", this.timestamp);
        // Writes the stored text unchanged, so a value read as, say, "YES" is sent back as "YES"
        // even though isPersistent reported false.
        buffer.writeString("persistent", this.persistent);

        return buffer.flush();
    }

    /**
     * Converts the boolean the same way setPersistent does.
     */
    public NewsfeedCheckNotification(String type, String notificationId, String timestamp, boolean persistent) {
        super(553648150);

        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    public NewsfeedCheckNotification(MessageBuffer buffer) throws Exception {
        super(553648150, buffer);
        loadFields(buffer);
    }

    @Override
    public String getTypeName() {
        return "NEWSFEED_CHECK_NOTIFICATION";
    }
}
