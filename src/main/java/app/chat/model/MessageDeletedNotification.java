/*
 * Models a notification about a deleted message: id, type and timestamp strings plus three nested
 * models. These are a UserProfile under "active_subject", a Message2 under "pasive_subject" and a
 * GroupSbcodeEvent under "context". The buffer constructors route through loadFields, serialize
 * writes through writeFields, and toMap builds a nested map, all three using the same keys. Nested
 * reads are independent, so after loading any of user, message or context can be null while the
 * others are set. equals and hashCode cover all six fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageDeletedNotification extends DataModel {
    public static final String TYPE = "MESSAGE_DELETED_ENTRY";

    private String id;

    private String type;

    private String timestamp;

    /**
     * Travels under the key "active_subject", not under the field name.
     */
    private UserProfile user;

    /**
     * Travels under the key "pasive_subject", spelled as shown in every read and write.
     */
    private Message2 message;

    /**
     * Travels under the key "context".
     */
    private GroupSbcodeEvent context;

    public MessageDeletedNotification() {
    }

    /**
     * Reads strings first, then each nested model in its own try block. A failure affects only
     * that field: a bad "pasive_subject" leaves message null while user and context still load.
     */
    private void loadFields(MessageBuffer buffer) {
        this.id = buffer.readString("id", null);
        this.type = buffer.readString("type", null);
        this.timestamp = buffer.readString("timestamp", null);
        try {
            this.user = new UserProfile(buffer, "active_subject", false);
        }
        catch (final Exception e1) {
        }
        try {
            this.message = new Message2(buffer, "pasive_subject", false);
        }
        catch (final Exception e1) {
        }
        try {
            this.context = new GroupSbcodeEvent(buffer, "context", false);
        }
        catch (final Exception e1) {
        }
    }

    public void setContext(final GroupSbcodeEvent context) {
        this.context = context;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setMessage(final Message2 message) {
        this.message = message;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setUser(final UserProfile user) {
        this.user = user;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof MessageDeletedNotification) {
            final MessageDeletedNotification clazz = (MessageDeletedNotification) obj;
            // Compares the six fields in order and null-safely; nested models use their own
            // equals.
            return ((this.id == null) ? (clazz.id == null) : this.id.equals(clazz.id))
                    && ((this.type == null) ? (clazz.type == null) : this.type.equals(clazz.type))
                    && ((this.timestamp == null) ? (clazz.timestamp == null) : this.timestamp.equals(clazz.timestamp))
                    && ((this.user == null) ? (clazz.user == null) : this.user.equals(clazz.user))
                    && ((this.message == null) ? (clazz.message == null) : this.message.equals(clazz.message))
                    && ((this.context == null) ? (clazz.context == null) : this.context.equals(clazz.context));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Built from the same six fields as equals, so equal notifications hash alike.
        return Objects.hash(this.id, this.type, this.timestamp, this.user, this.message, this.context);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Omits null fields. The nested models appear as maps under the same keys writeFields
        // uses, so toMap and writeFields describe the same shape.
        final Map<String, Object> map = new HashMap<>();
        if (this.id != null) {
            map.put("id", this.id);
        }
        if (this.type != null) {
            map.put("type", this.type);
        }
        if (this.timestamp != null) {
            map.put("timestamp", this.timestamp);
        }
        if (this.user != null) {
            map.put("active_subject", this.user.toMap());
        }
        if (this.message != null) {
            map.put("pasive_subject", this.message.toMap());
        }
        if (this.context != null) {
            map.put("context", this.context.toMap());
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        // Fills the caller's buffer through writeFields and returns its toString.
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public MessageDeletedNotification parse(MessageBuffer buffer) throws Exception {
        // Returns a new notification read from the buffer, independent of this instance's fields.
        return new MessageDeletedNotification(buffer);
    }

    /**
     * @return the context
     */
    public GroupSbcodeEvent getContext() {
        return this.context;
    }

    /**
     * @return the id
     */
    public String getId() {
        return this.id;
    }

    @Override
    public String toString() {
        // Labels the message "Message" and the context "Context", printing each nested model
        // through its toString; nulls print as "null".
        String st = "";
        st += "Identifier : " + this.id;
        st += ", Type : " + this.type;
        st += ", Timestamp : " + this.timestamp;
        st += ", User : " + this.user;
        st += ", Message : " + this.message;
        st += ", Context : " + this.context;
        st += "\n";
        return st;
    }

    /**
     * @return the message
     */
    public Message2 getMessage() {
        return this.message;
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

    /**
     * @return the user
     */
    public UserProfile getUser() {
        return this.user;
    }


    public void writeFields(final MessageBuffer buffer) throws Exception {
        // The strings go to writeString even when null; each nested model is written, as its toMap
        // result, only when present.
        buffer.writeString("id", this.id);
        buffer.writeString("type", this.type);
        buffer.writeString("timestamp", this.timestamp);
        if (this.user != null) {
            buffer.writeMap("active_subject", this.user.toMap());
        }
        if (this.message != null) {
            buffer.writeMap("pasive_subject", this.message.toMap());
        }
        if (this.context != null) {
            buffer.writeMap("context", this.context.toMap());
        }
    }

    public MessageDeletedNotification(final MessageBuffer buffer) throws Exception {
        this.loadFields(buffer);
    }

    public MessageDeletedNotification(final MessageBuffer buffer, final String subobject, final boolean serialized) throws Exception {
        // serialized true installs readText output with setContent; false installs readObject
        // output with setCurrent. loadFields then reads the copy.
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
     * @param id
     * @param type
     * @param timestamp
     * @param user
     * @param message
     * @param context
     */
    public MessageDeletedNotification(final String id, final String type, final String timestamp, final UserProfile user, final Message2 message,
            final GroupSbcodeEvent context) {
        // Stores all six arguments as given; nested models are kept by reference without null
        // checks.
        super();
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.user = user;
        this.message = message;
        this.context = context;
    }
}
