/*
 * Wraps a comment message in an envelope with an id, a type string and a timestamp string, and
 * converts the envelope to and from a MessageBuffer or a plain map. Buffer constructors call
 * readFields, which reads the three strings and then the nested message under "data". serialize
 * calls writeFields, and equals and hashCode cover all four fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CommentNotification2 extends DataModel {

    /**
     * Public string constant. Nothing in this class assigns it to type or compares type against
     * it, so type holds whatever the buffer or setType supplies.
     */
    public static final String COMMENT_TYPE = "COMMENT_NOTIF";
    /**
     * Stored under the key "id", not "identifier", in readFields, writeFields and toMap.
     */
    private String identifier;
    private String type;
    /**
     * Kept as an opaque string that this class neither parses nor validates, so equality is an
     * exact text match.
     */
    private String timestamp;
    private CommentMessage data;

    private void readFields(final MessageBuffer buffer) {
        this.identifier = buffer.readString("id", null);
        this.type = buffer.readString("type", null);
        this.timestamp = buffer.readString("timestamp", null);
        // Only the nested message is guarded; if its constructor throws, data stays null while id,
        // type and timestamp are still set.
        try { this.data = new CommentMessage(buffer, "data", false); } catch (Exception e) {}
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {return true;}
        if (obj instanceof CommentNotification2) {
            CommentNotification2 other = (CommentNotification2) obj;
            return (this.identifier == null ? other.identifier == null : this.identifier.equals(other.identifier)) &&
            (this.type == null ? other.type == null : this.type.equals(other.type)) &&
            (this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp)) &&
            (this.data == null ? other.data == null : this.data.equals(other.data));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.identifier,
        this.type,
        this.timestamp,
        this.data);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Each null field is left out, so an envelope with only type and data set yields a map
        // with the keys "type" and "data", the latter holding the message's own map.
        Map<String, Object> _map = new HashMap<>();
        if (this.identifier != null) {
            _map.put("id", this.identifier);
        }
        if (this.type != null) {
            _map.put("type", this.type);
        }
        if (this.timestamp != null) {
            _map.put("timestamp", this.timestamp);
        }
        if (this.data != null) {
            _map.put("data", this.data.toMap());
        }
        return _map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public CommentNotification2 parse(MessageBuffer buffer) throws Exception {
        return new CommentNotification2(buffer);
    }

    public CommentMessage getData() {
        return data;
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String toString() {

        String str = "";
        str = str + "Identifier : " + identifier;
        str = str + ", Type : " + type;
        str = str + ", Timestamp : " + timestamp;
        str = str + ", Data : " + data;

        return str + "\n";
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    /**
     * The three strings are handed to writeString even when null, while data is written only when
     * present.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeString("id", this.identifier);
        buffer.writeString("type", this.type);
        buffer.writeString("timestamp", this.timestamp);
        if (this.data != null) {
            buffer.writeMap("data", this.data.toMap());
        }
    }

    public void setData(CommentMessage data) {
        this.data = data;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public CommentNotification2() {
    }

    public CommentNotification2(MessageBuffer source) throws Exception {
        readFields(source);
    }

    // Reads the value under key either as serialized text or as a nested object
    public CommentNotification2(MessageBuffer buffer, String key, boolean serialized) throws Exception {
        // The keyed value is taken from the original buffer and placed into the copy, so
        // readFields treats that nested value as its whole input.
        MessageBuffer target = buffer.copy();
        if (serialized) {
            target.setContent(buffer.readText(key));
        } else {
            target.setCurrent(buffer.readObject(key));
        }
        readFields(target);
    }

    public CommentNotification2(String identifier,
    String type,
    String timestamp,
    CommentMessage data) {
        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.data = data;
    }
}
