/*
 * Holds one event: a key, a timestamp string, an int type, three nested objects of types User2,
 * Message2 and Group2, and a userInfo map, and moves them to and from a MessageBuffer. The wire
 * keys differ from the field names: key is read and written as "pKey", timestamp as
 * "eventTimeStamp" and type as "eventType", while the nested objects sit under "user", "message"
 * and "group". Reading builds each nested object with its own constructor, with serialized set to
 * false. Writing and toMap store each nested object through its toMap, and equals and hashCode
 * cover all seven fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class EventRecord {

    /**
     * Empty by default; a read replaces it only when readMap succeeds and its result casts to
     * HashMap.
     */
    private HashMap<String, Object> userInfo = new HashMap<>();

    private String key;

    private String timestamp;

    private int type;

    private User2 user;

    private Message2 message;

    private Group2 group;

    public EventRecord() {
    }

    /**
     * The three scalar reads can throw out of the constructor. Each nested object, however, is
     * read inside its own try, so a missing or malformed "user" leaves user null while message and
     * group are still attempted.
     */
    public EventRecord(MessageBuffer messageBuffer) throws Exception {
        this.key = messageBuffer.readString("pKey", null);
        this.timestamp = messageBuffer.readString("eventTimeStamp", null);
        this.type = messageBuffer.readIntOr("eventType", 0);
        try {
            this.user = new User2(messageBuffer, "user", false);
        } catch (Exception ignored) {
        }
        try {
            this.message = new Message2(messageBuffer, "message", false);
        } catch (Exception ignored) {
        }
        try {
            this.group = new Group2(messageBuffer, "group", false);
        } catch (Exception ignored) {
        }
        try {
            this.userInfo = (HashMap<String, Object>) messageBuffer.readMap("userInfo");
        } catch (Exception ignored) {
        }
    }

    // serialized: the value under the key is text to parse; otherwise it is the nested object itself
    public EventRecord(MessageBuffer messageBuffer, String variable, boolean serialized) throws Exception {
        // The nested objects are then read from this re-pointed copy, so their keys are looked up
        // inside the child and not in the outer buffer.
        final MessageBuffer mb = messageBuffer.copy();
        if (serialized) mb.setContent(messageBuffer.readText(variable));
        else mb.setCurrent(messageBuffer.readObject(variable));
        this.key = mb.readString("pKey", null);
        this.timestamp = mb.readString("eventTimeStamp", null);
        this.type = mb.readIntOr("eventType", 0);
        try {
            this.user = new User2(mb, "user", false);
        } catch (Exception ignored) {
        }
        try {
            this.message = new Message2(mb, "message", false);
        } catch (Exception ignored) {
        }
        try {
            this.group = new Group2(mb, "group", false);
        } catch (Exception ignored) {
        }
        try {
            this.userInfo = (HashMap<String, Object>) mb.readMap("userInfo");
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the nested objects by reference and leaves userInfo as the empty map.
     */
    public EventRecord(String key, String timestamp, int type, User2 user, Message2 message, Group2 group) {
        this.key = key;
        this.timestamp = timestamp;
        this.type = type;
        this.user = user;
        this.message = message;
        this.group = group;
    }

    /**
     * Returns null when the list itself cannot be read. An element whose constructor throws is
     * dropped, so two good events around one bad one yield a list of two. Each element goes
     * through the one-argument constructor, so its nested objects are looked up inside that
     * element.
     */
    public static ArrayList<EventRecord> parseList(MessageBuffer messageBuffer, String variable, boolean serialized) {
        try {
            ArrayList<Object> list = null;
            if (serialized) {
                MessageBuffer mb = messageBuffer.copy();
                mb.setContent(messageBuffer.readText(variable));
                // Serialized text must hold the elements under "array", whatever name variable
                // has.
                list = mb.readList("array");
            } else {
                list = messageBuffer.readList(variable);
            }
            final int n = list.size();
            final ArrayList<EventRecord> eventRecords = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                final MessageBuffer mb = messageBuffer.copy();
                mb.setCurrent(list.get(i));
                EventRecord eventRecord = null;
                try {
                    eventRecord = new EventRecord(mb);
                } catch (Exception ignored) {
                }
                if (eventRecord != null) eventRecords.add(eventRecord);
            }
            return eventRecords;
        } catch (Exception ignored) {
            return null;
        }
    }

    public Group2 getGroup() {
        return group;
    }

    public String getKey() {
        return key;
    }

    public Message2 getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public User2 getUser() {
        return user;
    }

    /**
     * Returns the live map, so changing it alters this record's equals and hashCode.
     */
    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object instanceof EventRecord == false) return false;
        EventRecord other = (EventRecord) object;
        // Nested objects compare through their own equals methods, so the result for user, message
        // and group depends on how those types define equality.
        return (!(this.key == null) ? this.key.equals(other.key) : other.key == null) && (!(this.timestamp == null) ? this.timestamp.equals(other.timestamp) : other.timestamp == null) && this.type == other.type && (!(this.user == null) ? this.user.equals(other.user) : other.user == null) && (!(this.message == null) ? this.message.equals(other.message) : other.message == null) && (!(this.group == null) ? this.group.equals(other.group) : other.group == null) && (!(this.userInfo == null) ? this.userInfo.equals(other.userInfo) : other.userInfo == null);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, timestamp, type, user, message, group, userInfo);
    }

    /**
     * Null nested objects are skipped rather than written. An exception from a nested toMap
     * propagates after pKey, eventTimeStamp and eventType have already been written into the
     * buffer.
     */
    public String write(MessageBuffer messageBuffer) throws Exception {
        messageBuffer.writeString("pKey", this.key);
        messageBuffer.writeString("eventTimeStamp", this.timestamp);
        messageBuffer.writeInt("eventType", this.type);
        if (this.user != null) messageBuffer.writeMap("user", this.user.toMap());
        if (this.message != null)
            messageBuffer.writeMap("message", this.message.toMap());
        if (this.group != null) messageBuffer.writeMap("group", this.group.toMap());
        messageBuffer.writeMap("userInfo", this.userInfo);
        return messageBuffer.toString();
    }

    public void setGroup(Group2 group) {
        this.group = group;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMessage(Message2 message) {
        this.message = message;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(User2 user) {
        this.user = user;
    }

    /**
     * Also leaves out a null key and timestamp, while eventType is always present. A default
     * instance maps to two entries: eventType 0 and the empty userInfo.
     */
    public HashMap<String, Object> toMap() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        if (this.key != null) map.put("pKey", this.key);
        if (this.timestamp != null) map.put("eventTimeStamp", this.timestamp);
        map.put("eventType", this.type);
        if (this.user != null) map.put("user", this.user.toMap());
        if (this.message != null) map.put("message", this.message.toMap());
        if (this.group != null) map.put("group", this.group.toMap());
        if (this.userInfo != null) map.put("userInfo", this.userInfo);
        return map;
    }

    @Override
    public String toString() {
        // Nested objects are rendered through their own toString; the result ends in a newline.
        String string = "";
        string += "Key : " + this.key;
        string += ", Timestamp : " + this.timestamp;
        string += ", Type : " + this.type;
        string += ", User : " + this.user;
        string += ", Message : " + this.message;
        string += ", Group : " + this.group;
        string += ", userInfo : " + this.userInfo;
        string += "\n";
        return string;
    }

}
