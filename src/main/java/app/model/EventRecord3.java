/*
 * Holds one event record and converts it to and from MessageBuffer content; the record has a key,
 * a timestamp string, an int type and a userInfo map. parseList builds records from a list field
 * by pointing a fresh buffer copy at each element and passing it to the single-buffer constructor.
 * The three-argument constructor reads one record nested under a named field. serialize and toMap
 * write back under the same keys.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class EventRecord3 {

    private HashMap<String, Object> userInfo;
    private String key;
    private String timestamp;
    /**
     * A primitive, so it is 0 after the no-argument constructor, and 0 is also the fallback passed
     * to readIntOr when reading.
     */
    private int type;

    /**
     * Returns null when the list can't be read at all. Elements whose constructor throws are
     * skipped, so the result may be shorter than the input.
     */
    public static ArrayList<EventRecord3> parseList(final MessageBuffer m, final String field, final boolean serialized) {
        try {
            ArrayList<Object> list;
            if (serialized) {
                // the field holds the list as text, wrapped under "array"
                final MessageBuffer buffer = m.copy();
                buffer.setContent(m.readText(field));
                list = buffer.readList("array");
            } else {
                list = m.readList(field);
            }
            final int n = list.size();
            final ArrayList<EventRecord3> records = new ArrayList<>(n);
            for (int i = 0; i < n; ++i) {
                final MessageBuffer buffer = m.copy();
                buffer.setCurrent(list.get(i));

                EventRecord3 record = null;
                try {
                    record = new EventRecord3(buffer);
                } catch (final Exception e) { }

                if (record != null)
                    records.add(record);
            }
            return records;
        } catch (final Exception e) {
            return null;
        }
    }

    public EventRecord3() {
        userInfo = new HashMap<>();
    }
    public EventRecord3(final String key, final String timestamp, final int type) {
        this();

        this.key = key;
        this.timestamp = timestamp;
        this.type = type;
    }

    public EventRecord3(final MessageBuffer m) throws Exception {
        this();

        // key comes from pKey and timestamp from eventTimeStamp, the same keys that serialize and
        // toMap write.
        key = m.readString("pKey", null);
        timestamp = m.readString("eventTimeStamp", null);
        type = m.readIntOr("eventType", 0);

        // A failed read, or a map whose class fails the HashMap cast, keeps the empty map from
        // this().
        try {
            userInfo = (HashMap<String, Object>) m.readMap("userInfo");
        } catch (final Exception e) { }
    }

    /**
     * Serialized input loads the field's text as the content of a copy; otherwise the copy is
     * pointed at the field's object, and every read uses the copy.
     */
    public EventRecord3(final MessageBuffer m, final String field, final boolean serialized) throws Exception {
        this();
        final MessageBuffer buffer = m.copy();
        if (serialized)
            buffer.setContent(m.readText(field));
        else
            buffer.setCurrent(m.readObject(field));

        key = buffer.readString("pKey", null);
        timestamp = buffer.readString("eventTimeStamp", null);
        type = buffer.readIntOr("eventType", 0);

        try {
            userInfo = (HashMap<String, Object>) buffer.readMap("userInfo");
        } catch (final Exception e) { }
    }

    public String getKey() {
        return key;
    }

    public String getTimestamp(){
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventRecord3)) return false;
        final EventRecord3 that = (EventRecord3) o;
        // type is compared as an int and the other three fields with Objects.equals, matching the
        // fields hashCode uses.
        return Objects.equals(key, that.key) && Objects.equals(timestamp, that.timestamp) && type == that.type && Objects.equals(userInfo, that.userInfo);
    }

    /**
     * Passes a null key or timestamp to the write calls as they are, whereas toMap leaves them
     * out.
     */
    public String serialize(final MessageBuffer m) throws Exception {
        m.writeString("pKey", key);
        m.writeString("eventTimeStamp", timestamp);
        m.writeInt("eventType", type);
        m.writeMap("userInfo", userInfo);
        return m.toString();
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, timestamp, type, userInfo);
    }

    public void setType(final int type) {
        this.type = type;
    }

    public HashMap<String, Object> toMap() throws Exception {
        final HashMap<String, Object> m = new HashMap<>();
        if (key != null)
            m.put("pKey", key);
        if (timestamp != null)
            m.put("eventTimeStamp", timestamp);
        // Always included, boxed as an Integer, since an int can't be null; a new empty record
        // maps to eventType 0 and an empty userInfo.
        m.put("eventType", type);
        if (userInfo != null)
            m.put("userInfo", userInfo);
        return m;
    }

    @Override
    public String toString() {
        String to_return = "";
        to_return += "Key : " + key;
        to_return += ", Timestamp : " + timestamp;
        to_return += ", Type : " + type;
        to_return += ", userInfo : " + userInfo;
        to_return += "\n";
        return to_return;
    }
}
