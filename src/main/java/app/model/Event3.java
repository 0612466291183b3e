package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Event record exchanged through MessageBuffer. The keys "pKey", "eventTimeStamp", "eventType",
 * "fromUserData" and "userInfo" appear in both buffer constructors, serialize and toMap, so a
 * rename must change all four together.
 */
public class Event3 {

      /**
       * Unique key of the event.
       */
      private String pKey;  
      
      /**
       * Timestamp of when the event took place.
       */
      private String eventTimeStamp;  
      
      /**
       * Event type.
       */
      private int eventType;  
      
      /**
       * User the event comes from.
       */
      private User2 userData;
      
      /**
       * Custom data attached to the event.
       */
      private HashMap<String, Object> userInfo = new HashMap<String, Object>();
     
    /**
     * @return the userInfo
     */
    public HashMap<String, Object> getUserInfo() {
        // Returns the field itself, not a copy; edits made through it change equals and hashCode.
        return userInfo;
    }

    /**
     * Loads and parses a list of references to Event3 objects from a buffer.
     * @param buffer Input containing an ArrayList of Event3.
     * @param key Name of the parameter in Input that should contain the list.
     * @param json Input serialized as string if true, read as nested object if false.
     * @return Reference to list of Event3 objects or null if conversion failed.
     */
    public static ArrayList<Event3> parseList(MessageBuffer buffer, String key, boolean json) {
        // If reading the list itself throws, the result is null. An entry that fails to load is
        // skipped instead, so the result keeps input order but can be shorter than the input. An
        // empty input gives an empty list.
        try {
            ArrayList<Object> data;
            if(json) {
                MessageBuffer sub = buffer.copy();
                sub.setContent(buffer.readText(key));
                // In JSON mode the text under key becomes new content, and the list is taken from
                // its "array" field rather than from key.
                data = sub.readList("array");
            }
            else {
                data = buffer.readList(key);
            }
            final int rem = data.size();
            // Sized to the input count; skipped entries only leave spare capacity.
            ArrayList<Event3> list = new ArrayList<Event3>(rem);
            for(int i = 0; i < rem; i++) {
                // Each entry is read from a fresh copy whose current position is set to that
                // element.
                MessageBuffer sub = buffer.copy();
                sub.setCurrent(data.get(i));        
                Event3 container = null;
                try {
                    container = new Event3(sub);
                }
                catch (Exception e) {
                    container = null;
                }
                if(container != null) {
                    list.add(container);
                }
            }
            return list;
        }
        catch (Exception e) {
            return null;
        }
    }
    
    /*
     * Default constructor.
     */
    public Event3() {
        
    }

    /**
     * @return the pKey
     */
    public String getPKey() {
        return this.pKey;
    }

    /**
     * @param key the pKey to set
     */
    public void setPKey(String key) {
        this.pKey = key;
    }

    /**
     * @return the eventTimestamp
     */
    public String getEventTimeStamp() {
        return this.eventTimeStamp;
    }

    /**
     * @param timestamp the eventTimeStamp to set
     */
    public void setEventTimeStamp(String timestamp) {
        this.eventTimeStamp = timestamp;
    }

    /**
     * @return the eventType
     */
    public int getEventType() {
        return this.eventType;
    }

    /**
     * @param type the eventType to set
     */
    public void setEventType(int type) {
        this.eventType = type;
    }

    /**
     * @return the userData
     */
    public User2 getUserData() {
        return this.userData;
    }

    /**
     * @param user the fromUserData to set
     */
    public void setUserData(User2 user) {
        this.userData = user;
    }

    /**
     * @param key Unique key of the event.
     * @param timestamp Timestamp of when the event took place.
     * @param type Event type.
     * @param user User the event comes from.
     */
    public Event3(String key, String timestamp, int type, User2 user) {
        // userInfo is not set here and stays the initial empty map.
        this.pKey = key;
        this.eventTimeStamp = timestamp;
        this.eventType = type;
        this.userData = user;
    }
    
    /**
     * Loads instance of Event3 from a buffer.
     * @param buffer Input
     */
    public Event3(MessageBuffer buffer) throws Exception {
        this.pKey = buffer.readString("pKey", null);
        this.eventTimeStamp = buffer.readString("eventTimeStamp", null);
        // A missing eventType reads as 0, and serialize and toMap then write it out as 0.
        this.eventType = buffer.readIntOr("eventType", 0);    
        // A failure reading the user is swallowed and leaves userData null, so the event still
        // loads without a user.
        try {
            this.userData = new User2(buffer, "fromUserData", false);
        } catch (Exception e) { }
        // If readMap throws, the initial empty map is kept. This includes a ClassCastException
        // from the cast when the result is not a HashMap.
        try {
            this.userInfo = (HashMap<String, Object>) buffer.readMap("userInfo");
        } catch (Exception e) { }
    }

    /**
     * Loads instance of Event3 from a buffer.
     * @param buffer Input containing a reference to a Event3 object.
     * @param key Key of the reference.
     * @param json Input serialized as string if true, read as nested object if false.
     */
    public Event3(MessageBuffer buffer, String key, boolean json) throws Exception {
        // Same field rules as the single-buffer constructor, applied to a copy positioned on the
        // object under key.
        MessageBuffer sub = buffer.copy();
        if(json) {
            sub.setContent(buffer.readText(key));
        }
        else {
            sub.setCurrent(buffer.readObject(key));
        }
        this.pKey = sub.readString("pKey", null);
        this.eventTimeStamp = sub.readString("eventTimeStamp", null);
        this.eventType = sub.readIntOr("eventType", 0); 
        try {
            this.userData = new User2(sub, "fromUserData", false);
        } catch (Exception e) { }
        try {
            this.userInfo = (HashMap<String, Object>) sub.readMap("userInfo");
        } catch (Exception e) { }
    }

    /**
     * Writes the fields into the given buffer.
     * @param recipient Buffer to write into.
     * @return String form of the buffer.
     */
    public String serialize(MessageBuffer recipient) throws Exception {
        // Unlike toMap, a null pKey or timestamp is still written; only fromUserData is skipped
        // when null.
        recipient.writeString("pKey", this.pKey);
        recipient.writeString("eventTimeStamp", this.eventTimeStamp);
        recipient.writeInt("eventType", this.eventType);
        if(this.userData != null) {
            recipient.writeMap("fromUserData", this.userData.toMap());
        }
        recipient.writeMap("userInfo", this.userInfo);
        return recipient.toString();
    }

    /**
     * Returns input in map format.
     * @return Map containing the object.
     */
    public HashMap<String, Object> toMap() throws Exception {
        // Null fields are left out, but eventType is always present, 0 included. userInfo is
        // stored by reference, so later edits to it show in both this object and the returned map.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if(this.pKey != null) {
            map.put("pKey", this.pKey);
        }
        if(this.eventTimeStamp != null) {
            map.put("eventTimeStamp", this.eventTimeStamp);
        }
        map.put("eventType", this.eventType);
        if(this.userData != null) {
            map.put("fromUserData", this.userData.toMap());
        }
        if(this.userInfo != null) {
            map.put("userInfo", this.userInfo);
        }
        return map;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(other instanceof Event3) {
          Event3 o = (Event3) other;
          // Null-safe comparison of every field; it must cover the same fields as hashCode.
          return (this.pKey == null ? o.pKey == null : this.pKey.equals(o.pKey)) &&
                 (this.eventTimeStamp == null ? o.eventTimeStamp == null : this.eventTimeStamp.equals(o.eventTimeStamp)) &&
                 this.eventType == o.eventType &&
                 (this.userData == null ? o.userData == null : this.userData.equals(o.userData)) &&
                 (this.userInfo == null ? o.userInfo == null : this.userInfo.equals(o.userInfo));
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Same five fields as equals; a new field has to be added to both.
        return Objects.hash(this.pKey, this.eventTimeStamp, this.eventType, this.userData, this.userInfo);
    }

    public String toString() {
        String txt = "Key : " + this.pKey;
        txt += ", Timestamp : " + this.eventTimeStamp;
        txt += ", Type : " + this.eventType;
        txt += ", User : " + this.userData;
        txt += ", userInfo : " + this.userInfo;
        // The text always ends with a newline.
        return (txt + "\n");
    }
}
