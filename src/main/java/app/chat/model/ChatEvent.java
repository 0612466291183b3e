/*
 * Converts a chat event between a MessageBuffer and Java fields: three strings under "key", "type"
 * and "time", a nested Message2 under "entity" and a nested UserEvent under "data". Reading always
 * ends in readFields, either on the given buffer or after a nested value has been selected by key,
 * and writing goes through writeFields. toMap produces the same keys as a plain map for embedding
 * in a parent object. equals, hashCode and toString all cover the same five fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * <p>Holds a single chat event: its key, type, time, message entity and data</p>
 */
@SuppressWarnings({ "DuplicatedCode" })
public class ChatEvent extends DataModel {
    public static final String KEY_LIKE_NFI = "LikeNFI";

    public ChatEvent() {
        super();
    }

    // Reads the fields from the buffer as it stands, with no key lookup first; parse delegates
    // here.
    public ChatEvent(final MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    // The three strings are read first, with null passed as the fallback value.
    private void readFields(final MessageBuffer buffer) {
        this.key = buffer.readString("key", null);
        this.type = buffer.readString("type", null);
        this.time = buffer.readString("time", null);
        // Each nested object is built in its own try block. A failure on entity leaves entity null
        // and still lets data be read, and neither exception reaches the caller.
        try {
            this.entity = new Message2(buffer, "entity", false);
        } catch (Exception e) {
            // ignore any error
        }
        try {
            this.data = new UserEvent(buffer, "data", false);
        } catch (Exception e) {
            // ignore any error
        }
    }

    // The strings are written even when null, but a nested object is written only when it is set.
    // It is written as its toMap output under the same key that readFields looks up.
    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeString("key", this.key);
        buffer.writeString("type", this.type);
        buffer.writeString("time", this.time);
        if (this.entity != null)
            buffer.writeMap("entity", this.entity.toMap());
        if (this.data != null)
            buffer.writeMap("data", this.data.toMap());
    }

    /** Construct a chat event with given values of event key, type, time, message and data */
    public ChatEvent(final String key, final String type, final String time,
                     final Message2 message, final UserEvent data) {

        this.key = key;
        this.type = type;
        this.time = time;
        this.entity = message;
        this.data = data;
    }

    /** Construct a chat event with given buffer, key and whether it is from serialized data string or buffer object */
    public ChatEvent(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        super();
        // Uses the buffer returned by copy(). When serialized is true, the value under key is read
        // as text and loaded as content; otherwise it is read as an object and made current.
        // readFields then reads this event's keys from that buffer.
        MessageBuffer buff = buffer.copy();
        if (serialized) {
            buff.setContent(buffer.readText(key));
        } else {
            buff.setCurrent(buffer.readObject(key));
        }
        readFields(buff);
    }

    // event key
    private String key;

    // event type
    private String type;

    // event time
    private String time;

    // event message
    private Message2 entity;

    // event data
    private UserEvent data;

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        // The instanceof test means any subclass instance can compare equal. In each field
        // comparison, null matches only null.
        if (object instanceof ChatEvent) {
            final ChatEvent that = (ChatEvent) object;
            return (this.key == null ? that.key == null : this.key.equals(that.key)) &&
            (this.type == null ? that.type == null : this.type.equals(that.type)) &&
            (this.time == null ? that.time == null : this.time.equals(that.time)) &&
            (this.entity == null ? that.entity == null : this.entity.equals(that.entity)) &&
            (this.data == null ? that.data == null : this.data.equals(that.data));
        } else
            return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal events produce equal hash
        // codes.
        return Objects.hash(key, type, time, entity, data);
    }

    @Override
    public String toString() {
        return "Key : " + this.key + ", Type : " + this.type + ", Time : " + this.time +
                ", Message : " + this.entity + ", Data : " + this.data + "\n";
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Unlike writeFields, this leaves out every key whose field is null. For example, an event
        // with only key "k" set maps to {key=k}.
        final Map<String, Object> map = new HashMap<>();
        if (this.key != null) map.put("key", this.key);
        if (this.type != null) map.put("type", this.type);
        if (this.time != null) map.put("time", this.time);
        if (this.entity != null) map.put("entity", this.entity.toMap());
        if (this.data != null) map.put("data", this.data.toMap());
        return map;
    }

    // Ignores this instance's state and returns a new event read from the buffer.
    @Override
    public ChatEvent parse(MessageBuffer buffer) throws Exception {
        return new ChatEvent(buffer);
    }

    /** Event key */
    public String getKey() {
        return key;
    }

    /** Set the event key */
    public void setKey(final String key) {
        this.key = key;
    }

    // The message part travels under the key "entity", not "message".
    public Message2 getEntity() {
        return entity;
    }

    public void setEntity(final Message2 message) {
        this.entity = message;
    }

    /** Event time */
    public String getTime() {
        return time;
    }

    /** Set the event time */
    public void setTime(final String time) {
        this.time = time;
    }

    /** Event type */
    public String getType() {
        return type;
    }

    /** Set the event type */
    public void setType(final String type) {
        this.type = type;
    }

    /** Event data */
    public UserEvent getData() {
        return data;
    }

    /** Set the event data */
    public void setData(final UserEvent userEvent) {
        this.data = userEvent;
    }

}
