/*
 * Event2 carries one event record (key, timestamp, integer type, an embedded User2, text, url,
 * campaign type and an info map) and converts it to and from a MessageBuffer under fixed keys such
 * as "eventTimeStamp" and "eventType". parseEvents turns a list into events by running the
 * single-buffer constructor on each element, and toBuffer and toMap write the fields back out. The
 * type reads as 0 when missing, and equals and hashCode both cover all eight fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Event2 {
    /**
     * Starts empty, so events whose "userInfo" read throws, or that were built without a buffer,
     * still hold a non-null map.
     */
    private HashMap<String, Object> info = new HashMap();
    private String pKey;
    private String timestamp;
    private int type;
    private User2 user;
    private String text;
    private String url;
    private String campaignType;

    public Event2() {
    }

    /**
     * Returns null when the list cannot be obtained, as opposed to an empty list for an empty
     * input. With serialized true, key holds text that is parsed, and the list is read from its
     * "array" entry.
     */
    public static ArrayList<Event2> parseEvents(MessageBuffer buffer, String key, boolean serialized) {
        try {
            ArrayList items;
            if (serialized) {
                MessageBuffer arrayBuffer = buffer.copy();
                arrayBuffer.setContent(buffer.readText(key));
                items = arrayBuffer.readList("array");
            } else {
                items = buffer.readList(key);
            }
            int i = items.size();
            ArrayList<Event2> events = new ArrayList<>(i);
            for (int j = 0; j < i; ++j) {
                // Every element is read through a fresh copy pointed at that element. For example,
                // a list of two valid entries and one that throws returns two events in list
                // order, in a list sized for three.
                MessageBuffer itemBuffer = buffer.copy();
                itemBuffer.setCurrent(items.get(j));
                Event2 event = null;
                try {
                    event = new Event2(itemBuffer);
                } catch (Exception ignored) {
                    // entries that fail to parse are skipped
                }
                if (event != null) {
                    events.add(event);
                }
            }
            return events;
        } catch (Exception e) {
        }
        return null;
    }

    public String getCampaignType() {
        return this.campaignType;
    }

    public String getPKey() {
        return this.pKey;
    }

    public String getText() {
        return this.text;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public User2 getUser() {
        return this.user;
    }

    /**
     * type is compared as a primitive, the other fields null-safely, with user using its own
     * equals and info compared by content.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Event2) {
            Event2 other = (Event2) object;
            if ((this.pKey != null) ? (!this.pKey.equals(other.pKey)) : (other.pKey != null)) {
                return false;
            }
            if ((this.timestamp != null) ? (!this.timestamp.equals(other.timestamp)) : (other.timestamp != null)) {
                return false;
            }
            if (this.type != other.type) {
                return false;
            }
            if ((this.user != null) ? (!this.user.equals(other.user)) : (other.user != null)) {
                return false;
            }
            if ((this.text != null) ? (!this.text.equals(other.text)) : (other.text != null)) {
                return false;
            }
            if ((this.url != null) ? (!this.url.equals(other.url)) : (other.url != null)) {
                return false;
            }
            if ((this.campaignType != null) ? (!this.campaignType.equals(other.campaignType)) : (other.campaignType != null)) {
                return false;
            }
            if ((this.info != null) ? (!this.info.equals(other.info)) : (other.info != null)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public HashMap<String, Object> getInfo() {
        return this.info;
    }

    public int hashCode() {
        // type is boxed because Objects.hash takes objects; the eight values are the same ones
        // equals compares.
        return Objects.hash(new Object[]{this.pKey, this.timestamp, Integer.valueOf(this.type), this.user, this.text, this.url, this.campaignType, this.info});
    }

    /**
     * The user is written as a nested map only when present, and eventType is always written as a
     * number. The string fields and info are passed on as they are, even when null.
     */
    public String toBuffer(MessageBuffer buffer)
            throws Exception {
        buffer.writeString("pKey", this.pKey);
        buffer.writeString("eventTimeStamp", this.timestamp);
        buffer.writeInt("eventType", this.type);
        if (this.user != null) {
            buffer.writeMap("user", this.user.toMap());
        }
        buffer.writeString("text", this.text);
        buffer.writeString("url", this.url);
        buffer.writeString("campaignType", this.campaignType);
        buffer.writeMap("userInfo", this.info);
        return buffer.toString();
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public void setPKey(String pKey) {
        this.pKey = pKey;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(User2 user) {
        this.user = user;
    }

    /**
     * eventType is always present, even when 0, since an int cannot be null. A default Event2
     * therefore gives two entries: "eventType" mapped to 0 and "userInfo" mapped to the empty map.
     */
    public HashMap<String, Object> toMap()
            throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        if (this.pKey != null) {
            map.put("pKey", this.pKey);
        }
        if (this.timestamp != null) {
            map.put("eventTimeStamp", this.timestamp);
        }
        map.put("eventType", Integer.valueOf(this.type));
        if (this.user != null) {
            map.put("user", this.user.toMap());
        }
        if (this.text != null) {
            map.put("text", this.text);
        }
        if (this.url != null) {
            map.put("url", this.url);
        }
        if (this.campaignType != null) {
            map.put("campaignType", this.campaignType);
        }
        if (this.info != null) {
            map.put("userInfo", this.info);
        }
        return map;
    }

    public String toString() {
        String str = "Key : " + this.pKey;
        str = str + ", Timestamp : " + this.timestamp;
        str = str + ", Type : " + this.type;
        str = str + ", User : " + this.user;
        str = str + ", Text : " + this.text;
        str = str + ", Url : " + this.url;
        str = str + ", CampaignType : " + this.campaignType;
        str = str + ", userInfo : " + this.info;
        return str + "\n";
    }

    /**
     * This is the form parseEvents uses. A missing "eventType" reads as 0 through readIntOr, and
     * the string fields fall back to null.
     */
    public Event2(MessageBuffer buffer)
            throws Exception {
        this.pKey = buffer.readString("pKey", null);
        this.timestamp = buffer.readString("eventTimeStamp", null);
        this.type = buffer.readIntOr("eventType", 0);
        try {
            // The user is read from the nested object under "user" (serialized false). A failure
            // leaves user null rather than failing the whole event.
            this.user = new User2(buffer, "user", false);
        } catch (Exception e) {
        }
        this.text = buffer.readString("text", null);
        this.url = buffer.readString("url", null);
        this.campaignType = buffer.readString("campaignType", null);
        try {
            // A failure here is swallowed, so info keeps its empty initial map.
            this.info = ((HashMap<String, Object>) buffer.readMap("userInfo"));
        } catch (Exception e) {
        }
    }

    public Event2(MessageBuffer buffer, String key, boolean serialized)
            throws Exception {
        // With serialized true, the value under key is parsed as new content; otherwise that
        // nested object becomes current. Both changes touch only this copy.
        MessageBuffer source = buffer.copy();
        if (serialized) {
            source.setContent(buffer.readText(key));
        } else {
            source.setCurrent(buffer.readObject(key));
        }
        this.pKey = source.readString("pKey", null);
        this.timestamp = source.readString("eventTimeStamp", null);
        this.type = source.readIntOr("eventType", 0);
        try {
            this.user = new User2(source, "user", false);
        } catch (Exception e) {
        }
        this.text = source.readString("text", null);
        this.url = source.readString("url", null);
        this.campaignType = source.readString("campaignType", null);
        try {
            this.info = ((HashMap<String, Object>) source.readMap("userInfo"));
        } catch (Exception e) {
        }
    }

    /**
     * Sets every field except info, which stays the empty map.
     */
    public Event2(String pKey, String timestamp, int type, User2 user, String text, String url, String campaignType) {
        this.pKey = pKey;
        this.timestamp = timestamp;
        this.type = type;
        this.user = user;
        this.text = text;
        this.url = url;
        this.campaignType = campaignType;
    }
}
