/*
 * Holds a record with a type, an id, a timestamp, a persistence flag and a nested
 * ContextualValueMessage, under the keys "type", "id", "timestamp", "persistent" and "data".
 * readFields loads all five from a MessageBuffer. writeFields and toMap write them back, with data
 * going out as its own map. The persistence flag is kept as the string "ON" or "OFF": the boolean
 * setter and constructor convert to that form, and isPersistent converts back. equals and hashCode
 * compare the stored string, not the boolean.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TypingReport extends DataModel {

    /**
     * A value the type field may hold; nothing in this class assigns it to type automatically.
     */
    public static final String TYPING_REPORT_TYPE = "TYPING_REPORT";
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Stored as text, so a parsed value that is neither "ON" nor "OFF" is kept as is and still
     * takes part in equals and hashCode.
     */
    private String persistent;
    private ContextualValueMessage data;


    public TypingReport() {
    }



    private void readFields(MessageBuffer buffer) {
        this.type = buffer.readString ("type", null);
        // The field name differs from its key: notificationId is read from and written to "id".
        this.notificationId = buffer.readString ("id", null);
        this.timestamp = buffer.readString ("timestamp", null);
        // No conversion happens here, so an absent key leaves persistent null, which isPersistent
        // treats as false.
        this.persistent = buffer.readString ("persistent", null);
        try {
            this.data = new ContextualValueMessage (buffer, "data", false);

        } catch (Exception ignored) {
        }
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Converts true to "ON" and false to "OFF"; no setter takes the raw string.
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
    public boolean equals (Object object) {

        if (this == object) {
            return true;

        } else if (object instanceof TypingReport) {
            TypingReport other = (TypingReport)object;
            if ((this.type == null)? 
                (other.type != null) : (!this.type.equals (other.type))) {
                return false;
            }

            if ((this.notificationId == null)? 
                (other.notificationId != null) : (!this.notificationId.equals (other.notificationId))) {
                return false;
            }

            if ((this.timestamp == null)? 
                (other.timestamp != null) : (!this.timestamp.equals (other.timestamp))) {
                return false;
            }

            // Two reports whose persistent strings differ, such as null and "OFF", are unequal
            // even though both give isPersistent false.
            if ((this.persistent == null)? 
                (other.persistent != null) : (!this.persistent.equals (other.persistent))) {
                return false;
            }

            if ((this.data == null)? 
                (other.data != null) : (!this.data.equals (other.data))) {
                return false;
            }

            return true;

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash (this.type, this.notificationId, this.timestamp, this.persistent, this.data);
    }



    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        if (this.type != null) {
            map.put ("type", this.type);
        }
        if (this.notificationId != null) {
            map.put ("id", this.notificationId);
        }
        if (this.timestamp != null) {
            map.put ("timestamp", this.timestamp);
        }
        if (this.persistent != null) {
            map.put ("persistent", this.persistent);
        }
        if (this.data != null) {
            map.put ("data", this.data.toMap());
        }

        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeFields (buffer);
        return buffer.toString();
    }

    @Override
    public TypingReport parse(MessageBuffer buffer) throws Exception {
        return new TypingReport (buffer);
    }



    public ContextualValueMessage getData() {
        return this.data;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    @Override
    public String toString() {
        String ret_ = "";
        ret_ += "Type : " + this.type;
        ret_ += ", NotificationId : " + this.notificationId;
        ret_ += ", Timestamp : " + this.timestamp;
        ret_ += ", Persistent : " + this.persistent;
        ret_ += ", Data : " + this.data;
        ret_ += "\n";

        return ret_;
    }

    public boolean isPersistent() {
        // Only the exact string "ON" gives true; null, "OFF" or any other text, such as lowercase
        // "on", gives false. Calling equals on the literal avoids a null check.
        if ("ON".equals (this.persistent)) {
            return true;
        } else {
            return false;
        }
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }



    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeString ("type", this.type);
        buffer.writeString ("id", this.notificationId);
        buffer.writeString ("timestamp", this.timestamp);
        // The raw string is written, so a record parsed with an unusual persistent value writes
        // that value back unchanged.
        buffer.writeString ("persistent", this.persistent);
        if (this.data != null) {
            buffer.writeMap ("data", this.data.toMap());
        }
    }

    public void setData(ContextualValueMessage data) {
        this.data = data;
    }

    public TypingReport (MessageBuffer buffer) throws Exception {

        this.readFields (buffer);
    }

    // Reads the nested entry "name" of buf, given either as serialized text or as an object
    public TypingReport (MessageBuffer buf, String name, boolean isSerialized) throws Exception {
        MessageBuffer buffer = buf.copy();

        if (isSerialized) {
            buffer.setContent (buf.readText (name));

        } else {
            buffer.setCurrent (buf.readObject (name));
        }

        this.readFields (buffer);
    }

    public TypingReport (String type, String notificationId, String timestamp, boolean persistent, ContextualValueMessage data) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        // This is the same conversion as setPersistent, so an instance built here never holds null
        // for persistent.
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
        this.data = data;
    }
}
