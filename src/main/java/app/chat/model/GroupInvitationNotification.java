/*
 * Models a group invitation notification: type, id and timestamp strings, a persistence flag, and
 * a nested UserContext under "data". It converts between MessageBuffer, map and string forms. The
 * flag is held as a string: the boolean setter and constructor write "ON" or "OFF", and
 * isPersistent reads it back. The buffer path stores whatever string arrives. Buffer input flows
 * through loadFields, and output goes through writeFields (via serialize) or toMap. equals and
 * hashCode cover the same five fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupInvitationNotification extends DataModel {
    public static final String TYPE = "GROUP_INVITATION";

    private String type;

    /**
     * Travels under the key "id" in the buffer and in toMap, not under the field name.
     */
    private String notificationId;

    private String timestamp;

    /**
     * Raw text of the flag. It is "ON" or "OFF" when set through this class, but after a buffer
     * read it can be null or any other string.
     */
    private String persistent;

    private UserContext data;

    public GroupInvitationNotification() {
    }

    /**
     * Copies persistent verbatim, with no mapping to the boolean form. The UserContext read sits
     * in a try block, so a failure leaves data null while the strings read before it stay set.
     */
    private void loadFields(MessageBuffer buffer) {
        this.type = buffer.readString("type", null);
        this.notificationId = buffer.readString("id", null);
        this.timestamp = buffer.readString("timestamp", null);
        this.persistent = buffer.readString("persistent", null);
        try {
            this.data = new UserContext(buffer, "data", false);
        }
        catch (final Exception e1) {
        }
    }

    public void setNotificationId(final String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * true becomes "ON" and false becomes "OFF", the only two values this class writes itself.
     */
    public void setPersistent(final boolean persistent) {
        if (persistent) {
            this.persistent = "ON";
        }
        else {
            this.persistent = "OFF";
        }
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof GroupInvitationNotification) {
            final GroupInvitationNotification clazz = (GroupInvitationNotification) obj;
            // Compares the raw persistent text. So a buffer value "on" and a set value "OFF" are
            // unequal, although isPersistent returns false for both.
            return ((this.type == null) ? (clazz.type == null) : this.type.equals(clazz.type))
                    && ((this.notificationId == null) ? (clazz.notificationId == null)
                            : this.notificationId.equals(clazz.notificationId))
                    && ((this.timestamp == null) ? (clazz.timestamp == null) : this.timestamp.equals(clazz.timestamp))
                    && ((this.persistent == null) ? (clazz.persistent == null) : this.persistent.equals(clazz.persistent))
                    && ((this.data == null) ? (clazz.data == null) : this.data.equals(clazz.data));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, persistent as raw text, so equal objects hash
        // alike.
        return Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent, this.data);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Omits null fields; the id goes under "id" and data becomes its own map.
        final Map<String, Object> map = new HashMap<>();
        if (this.type != null) {
            map.put("type", this.type);
        }
        if (this.notificationId != null) {
            map.put("id", this.notificationId);
        }
        if (this.timestamp != null) {
            map.put("timestamp", this.timestamp);
        }
        if (this.persistent != null) {
            map.put("persistent", this.persistent);
        }
        if (this.data != null) {
            map.put("data", this.data.toMap());
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        // The result is the caller's buffer rendered by toString after writeFields has filled it.
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public GroupInvitationNotification parse(MessageBuffer buffer) throws Exception {
        // Returns a new object read from the buffer and does not touch this instance.
        return new GroupInvitationNotification(buffer);
    }

    /**
     * @return the data
     */
    public UserContext getData() {
        return this.data;
    }

    /**
     * @return the notificationId
     */
    public String getNotificationId() {
        return this.notificationId;
    }

    @Override
    public String toString() {
        // Prints the raw persistent text, not the boolean view; nulls appear as "null".
        String st = "";
        st += "Type : " + this.type;
        st += ", NotificationId : " + this.notificationId;
        st += ", Timestamp : " + this.timestamp;
        st += ", Persistent : " + this.persistent;
        st += ", Data : " + this.data;
        st += "\n";
        return st;
    }

    /**
     * @return the persistent
     */
    public boolean isPersistent() {
        // Only the exact string "ON" yields true. null, "OFF", or another case such as "on" all
        // yield false.
        if ("ON".equals(this.persistent)) {
            return true;
        }
        return false;
    }

    /**
     * @return the timestamp
     */
    public String getTimestamp() {
        return this.timestamp;
    }

    /**
     * @return the type
     */
    public String getType() {
        return this.type;
    }


    public void writeFields(final MessageBuffer buffer) throws Exception {
        // The four strings go to writeString even when null; data is written only when present, as
        // its toMap result.
        buffer.writeString("type", this.type);
        buffer.writeString("id", this.notificationId);
        buffer.writeString("timestamp", this.timestamp);
        buffer.writeString("persistent", this.persistent);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
    }

    /**
     * @param data the data to set
     */
    public void setData(final UserContext data) {
        this.data = data;
    }

    public GroupInvitationNotification(final MessageBuffer buffer) throws Exception {
        this.loadFields(buffer);
    }

    public GroupInvitationNotification(final MessageBuffer buffer, final String subobject, final boolean serialized) throws Exception {
        // When serialized is true the sub-object comes from readText and is set with setContent;
        // otherwise it comes from readObject and is set with setCurrent. loadFields then reads the
        // copy.
        final MessageBuffer copy = buffer.copy();
        if (serialized) {
            copy.setContent(buffer.readText(subobject));
        }
        else {
            copy.setCurrent(buffer.readObject(subobject));
        }
        this.loadFields(copy);
    }

    /**
     * @param type
     * @param id
     * @param timestamp
     * @param persistent
     * @param data
     */
    public GroupInvitationNotification(final String type, final String id, final String timestamp, final boolean persistent, final UserContext data) {
        // Converts the boolean exactly as setPersistent does, so an object built here holds "ON"
        // or "OFF".
        super();
        this.type = type;
        this.notificationId = id;
        this.timestamp = timestamp;
        if (persistent) {
            this.persistent = "ON";
        }
        else {
            this.persistent = "OFF";
        }
        this.data = data;
    }
}
