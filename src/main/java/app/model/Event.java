/*
 * Holds a basic event (key, timestamp, numeric type, one nested User2 and a free userInfo map) and
 * converts it to and from a MessageBuffer. parseList reads an array and builds each element with
 * the single-argument constructor, dropping elements that throw. serialize writes into a caller's
 * buffer, toMap builds a plain map, and equals and hashCode cover the same five fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class Event {

    /**
     * Starts as an empty map, and it is replaced only when readMap succeeds.
     */
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    private String pKey;
    private String eventTimeStamp;
    private int eventType;
    private User2 fromUserData;

    public Event() { }

    /**
     * Returns null when the list cannot be read or its size cannot be taken, and a possibly
     * shorter list when only some elements fail to parse.
     */
    public static ArrayList<Event> parseList(MessageBuffer param, String varName, boolean isMessageBuffer) {
        try {
            ArrayList<Object> list;
            // With isMessageBuffer true the value under varName is a text document whose list sits
            // under the key "array"; otherwise the list is read directly from param.
            if(isMessageBuffer) {
                MessageBuffer child = param.copy();
                child.setContent(param.readText(varName));
                list = child.readList("array");
            } else {
                list = param.readList(varName);
            }
            int size = list.size();
            ArrayList<Event> result = new ArrayList<Event>(size);
            for(int i=0;i<size;i++) {
                // A new copy per element keeps setCurrent from retargeting param itself.
                MessageBuffer child = param.copy();
                child.setCurrent(list.get(i));
                Event object = null;
                try {
                    object = new Event(child);
                } catch(Exception ignore) {
                    // ignore
                }
                // Failed elements are left out, so four inputs with one bad element give three
                // events in their input order.
                if(object != null) {
                    result.add(object);
                }
            }
            return result;
        } catch(Exception ignore) {
            // ignore
        }
        return null;
    }

    /**
     * Shared key names, so a changed value alters both the written form and what the readers look
     * for.
     */
    public static final String PKEY = "pKey";
    public static final String EVENTTIMESTAMP = "eventTimeStamp";
    public static final String EVENTTYPE = "eventType";
    public static final String FROMUSERDATA = "fromUserData";
    public static final String USERINFO = "userInfo";
    public String getPKey() {
        return this.pKey;
    }

    public String getEventTimeStamp() {
        return this.eventTimeStamp;
    }

    public int getEventType() {
        return this.eventType;
    }

    public User2 getFromUserData() {
        return this.fromUserData;
    }

    /**
     * Returns the live map, so caller edits affect equals, hashCode and both output forms.
     */
    public HashMap<String, Object> getUserInfo() {
        return this.userInfo;
    }

    @Override
    public boolean equals(Object that) {
        if(this == that) return true;
        if(that instanceof Event) {
            Event thatEvent = (Event)that;
            // Fields compare null-safely, eventType by value; hashCode uses the same set.
            return (this.pKey == null? thatEvent.pKey == null : this.pKey.equals(thatEvent.pKey)) &&
            (this.eventTimeStamp == null? thatEvent.eventTimeStamp == null : this.eventTimeStamp.equals(thatEvent.eventTimeStamp)) &&
            (this.eventType == thatEvent.eventType) &&
            (this.fromUserData == null? thatEvent.fromUserData == null : this.fromUserData.equals(thatEvent.fromUserData)) &&
            (this.userInfo == null? thatEvent.userInfo == null : this.userInfo.equals(thatEvent.userInfo));
        }
        return false;
    }

    /**
     * Writes into param in place and returns its text; fromUserData is written as a map only when
     * present, while the other entries are handed over even when null.
     */
    public String serialize(MessageBuffer param) throws Exception {
        param.writeString(PKEY, this.pKey);
        param.writeString(EVENTTIMESTAMP, this.eventTimeStamp);
        param.writeInt(EVENTTYPE, this.eventType);
        if(this.fromUserData != null) param.writeMap(FROMUSERDATA, this.fromUserData.toMap());
        param.writeMap(USERINFO, this.userInfo);
        return param.toString();
    }

    public void setPKey(String pKey) {
        this.pKey = pKey;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.pKey, this.eventTimeStamp, this.eventType, this.fromUserData, this.userInfo);
    }

    public void setEventTimeStamp(String eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setFromUserData(User2 fromUserData) {
        this.fromUserData = fromUserData;
    }

    public HashMap<String,Object> toMap() throws Exception {
        HashMap<String,Object> result = new HashMap<String,Object>();
        if(this.pKey != null) result.put(PKEY, this.pKey);
        if(this.eventTimeStamp != null) result.put(EVENTTIMESTAMP, this.eventTimeStamp);
        // eventType is always present in the result, 0 if never set; null strings and a null
        // fromUserData are left out, and userInfo is stored by reference.
        result.put(EVENTTYPE, this.eventType);
        if(this.fromUserData != null) result.put(FROMUSERDATA, this.fromUserData.toMap());
        if(this.userInfo != null) result.put(USERINFO, this.userInfo);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as null, and the string ends with a line break.
        String value = "Key : " + this.pKey;
        value += ", Timestamp : " + this.eventTimeStamp;
        value += ", Type : " + this.eventType;
        value += ", User : " + this.fromUserData;
        value += ", userInfo : " + this.userInfo;
        return value + "\n";
    }

    // reads the buffer's current object
    public Event(MessageBuffer param) throws Exception {
        // Strings fall back to null and eventType to 0; exceptions here leave the constructor, so
        // parseList skips the element.
        this.pKey = param.readString(PKEY, null);
        this.eventTimeStamp = param.readString(EVENTTIMESTAMP, null);
        this.eventType = param.readIntOr(EVENTTYPE, 0);
        // A failing nested read only leaves fromUserData null.
        try {
            this.fromUserData = new User2(param, FROMUSERDATA, false);
        } catch(Exception ex) {
            // keep the default value
        }
        // A throwing readMap or a failed HashMap cast keeps the initial empty map.
        try {
            this.userInfo = (HashMap<String,Object>)param.readMap(USERINFO);
        } catch(Exception ex) {
            // keep the default value
        }
    }

    // reads the object stored under varName
    public Event(MessageBuffer param, String varName, boolean isString) throws java.lang.Exception {
        // Reads go through a copy; isString chooses between loading the value under varName as
        // text and pointing at it as an object, and errors there are not caught.
        final MessageBuffer child = param.copy();
        if(isString) {
            child.setContent(param.readText(varName));
        } else {
            child.setCurrent(param.readObject(varName));
        }
        this.pKey = child.readString(PKEY, null);
        this.eventTimeStamp = child.readString(EVENTTIMESTAMP, null);
        this.eventType = child.readIntOr(EVENTTYPE, 0);
        try {
            this.fromUserData = new User2(child, FROMUSERDATA, false);
        } catch(Exception ex) {
            // keep the default value
        }
        try {
            this.userInfo = (HashMap<String,Object>)child.readMap(USERINFO);
        } catch(Exception ex) {
            // keep the default value
        }
    }

    // builds from field values
    public Event(String pKey, String eventTimeStamp, int eventType, User2 fromUserData) {
        // userInfo stays the initializer's empty map.
        this.pKey = pKey;
        this.eventTimeStamp = eventTimeStamp;
        this.eventType = eventType;
        this.fromUserData = fromUserData;
    }

}
