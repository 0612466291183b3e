/*
 * Holds one record made of a key, a timestamp string, an int type, an optional nested User2, ip,
 * device and location strings and a free-form userInfo map, and moves it to and from a
 * MessageBuffer. The buffer constructors read each field under a fixed key, either from the buffer
 * itself or from an entry nested under a given key. parseList runs the one-argument constructor
 * over every list element. encode writes the same keys back, toMap builds a plain map, and equals
 * and hashCode cover all eight fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class EventRecord2 {
    
    // ------ private data ------
    private String key;
    private String timestamp;
    private int type;
    /**
     * Stays null when building the nested User2 fails during a buffer read, and encode and toMap
     * then leave out FromUserData.
     */
    private User2 user;
    private String ipAddress;
    private String deviceDescription;
    private String location;
    /**
     * Starts as an empty map, so a record from the no-argument or field constructor, or one whose
     * userInfo read fails, still has one; equals and toMap still test it for null.
     */
    private HashMap<String,Object> userInfo = new HashMap<String,Object>();
    
    // ------ construction ------
    public EventRecord2() {}
    
    public EventRecord2(String key, String timestamp, int type, User2 user, String ipAddress, String deviceDescription, String location) {
        this.key = key;
        this.timestamp = timestamp;
        this.type = type;
        this.user = user;
        this.ipAddress = ipAddress;
        this.deviceDescription = deviceDescription;
        this.location = location;
    }
    
    /**
     * Reads every field by key straight from buffer. A failure in a string or int read propagates
     * out, but the User2 and userInfo reads are each guarded, so a bad nested value only leaves
     * that field at its default.
     */
    public EventRecord2(MessageBuffer buffer) throws Exception {
        key = buffer.readString("pKey",null);
        timestamp = buffer.readString("eventTimeStamp",null);
        type = buffer.readIntOr("eventType",0);
        try {
            user = new User2(buffer,"FromUserData",false);
        }catch (Exception ignored) {}
        ipAddress = buffer.readString("ip",null);
        deviceDescription = buffer.readString("device_descr",null);
        location = buffer.readString("location",null);
        try {
            // The cast checks only the raw HashMap type, so another Map implementation throws
            // ClassCastException here; the catch absorbs it and the empty initial map is kept.
            userInfo = (HashMap<String,Object>)buffer.readMap("userInfo");
        }catch (Exception ignored) {}
    }
    
    /**
     * Reads a record nested under key. With isJSON, that entry's text becomes the content of a
     * copy; otherwise, the entry object becomes the copy's current object. The field reads then
     * match the one-argument constructor.
     */
    public EventRecord2(MessageBuffer buffer, String key, boolean isJSON) throws Exception {
        MessageBuffer buff = buffer.copy(); 
        if(isJSON) {
            buff.setContent(buffer.readText(key));
        }else {
            buff.setCurrent(buffer.readObject(key));
        }
        
        // this.key is needed because the parameter key shadows the field; without it the field
        // stays null.
        this.key = buff.readString("pKey",null);
        timestamp = buff.readString("eventTimeStamp",null);
        type = buff.readIntOr("eventType",0);
        try {
            user = new User2(buff,"FromUserData",false);
        }catch (Exception ignored) {}
        ipAddress = buff.readString("ip",null);
        deviceDescription = buff.readString("device_descr",null);
        location = buff.readString("location",null);
        try {
            userInfo = (HashMap<String,Object>)buff.readMap("userInfo");
        }catch (Exception ignored) {}
        
    }
    
    /**
     * Convert a JSON record set into a list
     * of EventRecord2 objects
     * 
     * @param buff : <code>MessageBuffer</code>
     * @param container : <code>String</code>
     * @param isJSON : <code>boolean</code>
     * @return the parsed records, or null if the set could not be read
     */
    @SuppressWarnings({"unchecked"})
    public static ArrayList<EventRecord2> parseList(MessageBuffer buff, String container, boolean isJSON) {
        // Anything outside the per-record try, such as a null list failing at size(), reaches the
        // outer catch and gives null. So null means the set could not be read, while an empty list
        // means it held no records.
        try {
            ArrayList<Object> records = null;
            if(isJSON) {
                MessageBuffer b = buff.copy();
                b.setContent(buff.readText(container));
                // In JSON mode the text under container is parsed as its own document, whose list
                // must sit under the fixed key array.
                records = b.readList("array");
            }else {
                records = buff.readList(container);
            }
            final int recordsLen = records.size();
            final ArrayList<EventRecord2> ary = new ArrayList<EventRecord2>(recordsLen);
            @SuppressWarnings("unused")
            EventRecord2 record;
            MessageBuffer b;
            for(int i=0; i < recordsLen; i++) {
                // Reset on each pass so a throwing constructor leaves null here; otherwise the
                // previous record would be added twice.
                record = null;
                // Each element gets its own copy, with that element as the current object, and is
                // read by the one-argument constructor whatever isJSON was.
                b = buff.copy();
                b.setCurrent(records.get(i));
                try {
                    record = new EventRecord2(b);
                }catch (Exception ignored) {}
                // Failed elements are dropped silently: for 3 elements where the second throws,
                // the result holds the first and third, in order.
                if(record != null) {
                    ary.add(record);
                }
            }
            return ary;
        }catch (Exception ignored) {}
        return null;
    }
    
    // ------  public function ------
    
    
    public String getDeviceDescription() {
        return this.deviceDescription;
        
    }
    public String getIpAddress() {
        return this.ipAddress;
        
    }
    public String getKey() {
        return this.key;
        
    }
    public String getLocation() {
        return this.location;
        
    }
    
    public String getTimestamp() {
        return this.timestamp;
        
    }
    
    /**
     * Each field comparison is null-safe, so two nulls match; user equality is left to
     * User2.equals and userInfo is compared by contents.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if(obj instanceof EventRecord2) {
            EventRecord2 other = (EventRecord2)obj;
            return (
                (this.key == null ? (other.key == null) : this.key.equals(other.key)) &&
                (this.timestamp == null ? (other.timestamp == null) : this.timestamp.equals(other.timestamp)) &&
                (this.type == other.type) &&
                (this.user == null ? (other.user == null) : this.user.equals(other.user)) &&
                (this.ipAddress == null ? (other.ipAddress == null) : this.ipAddress.equals(other.ipAddress)) &&
                (this.deviceDescription == null ? (other.deviceDescription == null) : this.deviceDescription.equals(other.deviceDescription)) &&
                (this.location == null ? (other.location == null) : this.location.equals(other.location)) &&
                (this.userInfo == null ? (other.userInfo == null) : this.userInfo.equals(other.userInfo))
            );
        }else {
            return false;
        }
    }
    
    public int getType() {
        return this.type;
        
    }
    
    public User2 getUser() {
        return this.user;
        
    }
    
    public HashMap<String,Object> getUserInfo() {
        // Returns the record's own map, so edits through it change the equals, hashCode, encode
        // and toMap results.
        return this.userInfo;
    }
    
    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal records hash alike; changing a field
        // or a userInfo entry while the record sits in a hash-based collection changes this value.
        return Objects.hash(
            this.key,
            this.timestamp,
            this.type,
            this.user,
            this.ipAddress,
            this.deviceDescription,
            this.location,
            this.userInfo
        );
    }
    
    /**
     * Writes under the same keys the buffer constructors read and returns the buffer's text.
     * String fields are passed even when null, but FromUserData is written only when user is set.
     */
    public String encode(MessageBuffer buffer) throws Exception {
        buffer.writeString("pKey",key);
        buffer.writeString("eventTimeStamp",timestamp);
        buffer.writeInt("eventType",type);
        if(user != null) {
            buffer.writeMap("FromUserData",user.toMap());
        }
        buffer.writeString("ip",ipAddress);
        buffer.writeString("device_descr",deviceDescription);
        buffer.writeString("location",location);
        buffer.writeMap("userInfo",userInfo);
        return buffer.toString();
    }
    
    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }
    
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
    
    public void setLocation(String location) {
        this.location = location;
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
     * This method returns a HashMap of the EventRecord
     * object
     * 
     * @return <code>Map</code>
     * @throws Exception
     */
    public HashMap<String,Object> toMap() throws Exception {
        // Builds a new map on each call. Null fields are omitted, eventType always appears as a
        // boxed Integer, and user is nested as its own map. userInfo is put by reference, so the
        // map and this record share it.
        final HashMap<String,Object>map = new HashMap<String,Object>();
        if(key != null) {
            map.put("pKey",key);
        }
        if(timestamp != null) {
            map.put("eventTimeStamp",timestamp);
        }
        
        map.put("eventType",type);
        
        if(user != null) {
            map.put("FromUserData",user.toMap());
            
        }
        if(ipAddress != null) {
            map.put("ip",ipAddress);
        }
        
        if(deviceDescription != null) {
            map.put("device_descr",deviceDescription);
        }
        
        if(location != null) {
            map.put("location",location);
            
        }
        if(userInfo != null) {
            map.put("userInfo",userInfo);
            
        }
        return map;
        
    }
    
    @Override
    public String toString() {
        String str = "";
        str += "Key : " + key;
        str += ", Timestamp : " + timestamp;
        str += ", Type : " + type;
        str += ", User : " + user;
        str += ", IpAddress : " + ipAddress;
        str += ", DeviceDescription : " + deviceDescription;
        str += ", Location : " + location;
        str += ", userInfo : " + userInfo;
        str += "\n";
        return str;
    }
}
