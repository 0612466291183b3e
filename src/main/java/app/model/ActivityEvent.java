/*
 * Holds one activity record (key, timestamp, numeric type, a nested Message2, two nested User2
 * values, a like string and a free userInfo map) and moves it to and from a MessageBuffer. Reading
 * goes through the two MessageBuffer constructors, and parseList calls the first of them once per
 * array element. Writing goes either into a caller's buffer through serialize or into a plain map
 * through toMap. The string constants are the key names that every one of these paths shares.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityEvent {

    /**
     * Starts as an empty map rather than null, so an instance from the no-argument or field-value
     * constructor still carries an empty userInfo; the readers replace it only when readMap
     * succeeds.
     */
    private HashMap<String, Object> userInfo = new HashMap<String, Object>();

    private String pKey;
    private String eventTimeStamp;
    private int eventType;
    private Message2 sbMessageData;
    private User2 fromUserData;
    private User2 creatorUserData;
    private String sbLikeValue;

    public ActivityEvent() { }

    /**
     * Returns the parsed events, or null when the list itself cannot be read, for example when
     * readList throws or yields null so that size() throws; callers must tell null apart from an
     * empty list.
     */
    public static ArrayList<ActivityEvent> parseList(MessageBuffer param, String varName, boolean isMessageBuffer) {
        try {
            ArrayList<Object> list;
            // When isMessageBuffer is true, the value under varName is text holding its own
            // document, which is loaded into a copy whose list sits under the fixed key "array";
            // otherwise the list is read straight from param.
            if(isMessageBuffer) {
                MessageBuffer child = param.copy();
                child.setContent(param.readText(varName));
                list = child.readList("array");
            } else {
                list = param.readList(varName);
            }
            int size = list.size();
            ArrayList<ActivityEvent> result = new ArrayList<ActivityEvent>(size);
            for(int i=0;i<size;i++) {
                // Each element is read through its own fresh copy aimed at it with setCurrent, so
                // the loop never retargets param itself.
                MessageBuffer child = param.copy();
                child.setCurrent(list.get(i));
                ActivityEvent object = null;
                try {
                    object = new ActivityEvent(child);
                } catch(Exception ignore) {
                    // ignore
                }
                // A failing element is skipped, so the result can be shorter than the input: three
                // elements where the second throws give a list of two, in their original order.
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
     * Key names used on the wire by serialize, toMap and both reading constructors alike, so
     * changing a value changes both what is written and what is read back.
     */
    public static final String PKEY = "pKey";
    public static final String EVENTTIMESTAMP = "eventTimeStamp";
    public static final String EVENTTYPE = "eventType";
    public static final String SBMESSAGEDATA = "SBMessageData";
    public static final String FROMUSERDATA = "fromUserData";
    public static final String CREATORUSERDATA = "creatorUserData";
    public static final String SBLIKEVALUE = "SBLikeValue";
    public static final String USERINFO = "userInfo";
    public User2 getCreatorUserData() {
        return this.creatorUserData;
    }

    public String getPKey() {
        return this.pKey;
    }

    public String getSbLikeValue() {
        return this.sbLikeValue;
    }

    public Message2 getSbMessageData() {
        return this.sbMessageData;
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

    public HashMap<String, Object> getUserInfo() {
        return this.userInfo;
    }

    @Override
    public boolean equals(Object that) {
        if(this == that) return true;
        if(that instanceof ActivityEvent) {
            ActivityEvent thatActivityEvent = (ActivityEvent)that;
            // Reference fields compare null-safely (two nulls match, null against non-null does
            // not), nested values compare through their own equals, and eventType compares by
            // value; hashCode hashes the same eight fields, which keeps the two consistent.
            return (this.pKey == null? thatActivityEvent.pKey == null : this.pKey.equals(thatActivityEvent.pKey)) &&
            (this.eventTimeStamp == null? thatActivityEvent.eventTimeStamp == null : this.eventTimeStamp.equals(thatActivityEvent.eventTimeStamp)) &&
            (this.eventType == thatActivityEvent.eventType) &&
            (this.sbMessageData == null? thatActivityEvent.sbMessageData == null : this.sbMessageData.equals(thatActivityEvent.sbMessageData)) &&
            (this.fromUserData == null? thatActivityEvent.fromUserData == null : this.fromUserData.equals(thatActivityEvent.fromUserData)) &&
            (this.creatorUserData == null? thatActivityEvent.creatorUserData == null : this.creatorUserData.equals(thatActivityEvent.creatorUserData)) &&
            (this.sbLikeValue == null? thatActivityEvent.sbLikeValue == null : this.sbLikeValue.equals(thatActivityEvent.sbLikeValue)) &&
            (this.userInfo == null? thatActivityEvent.userInfo == null : this.userInfo.equals(thatActivityEvent.userInfo));
        }
        return false;
    }

    /**
     * Fills param in place and returns its text once the writes are done; nested objects are
     * written as maps and left out when null, while the string fields and userInfo are handed to
     * the buffer even when null.
     */
    public String serialize(MessageBuffer param) throws Exception {
        param.writeString(PKEY, this.pKey);
        param.writeString(EVENTTIMESTAMP, this.eventTimeStamp);
        param.writeInt(EVENTTYPE, this.eventType);
        if(this.sbMessageData != null) param.writeMap(SBMESSAGEDATA, this.sbMessageData.toMap());
        if(this.fromUserData != null) param.writeMap(FROMUSERDATA, this.fromUserData.toMap());
        if(this.creatorUserData != null) param.writeMap(CREATORUSERDATA, this.creatorUserData.toMap());
        param.writeString(SBLIKEVALUE, this.sbLikeValue);
        param.writeMap(USERINFO, this.userInfo);
        return param.toString();
    }

    public void setCreatorUserData(User2 creatorUserData) {
        this.creatorUserData = creatorUserData;
    }

    public void setPKey(String pKey) {
        this.pKey = pKey;
    }

    public void setSbLikeValue(String sbLikeValue) {
        this.sbLikeValue = sbLikeValue;
    }

    public void setSbMessageData(Message2 sbMessageData) {
        this.sbMessageData = sbMessageData;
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
        // eventType is an int, so it is always put; an event never given a type maps it as 0.
        result.put(EVENTTYPE, this.eventType);
        // Null fields are left out instead of stored as null entries, and userInfo goes in by
        // reference, so later edits to it show through the returned map.
        if(this.sbMessageData != null) result.put(SBMESSAGEDATA, this.sbMessageData.toMap());
        if(this.fromUserData != null) result.put(FROMUSERDATA, this.fromUserData.toMap());
        if(this.creatorUserData != null) result.put(CREATORUSERDATA, this.creatorUserData.toMap());
        if(this.sbLikeValue != null) result.put(SBLIKEVALUE, this.sbLikeValue);
        if(this.userInfo != null) result.put(USERINFO, this.userInfo);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null and nested values use their own toString, giving for
        // example "Key : k1, Timestamp : null, Type : 0, ..."; the result ends with a line break.
        String value = "Key : " + this.pKey;
        value += ", Timestamp : " + this.eventTimeStamp;
        value += ", Type : " + this.eventType;
        value += ", Message : " + this.sbMessageData;
        value += ", User : " + this.fromUserData;
        value += ", Creator : " + this.creatorUserData;
        value += ", Like : " + this.sbLikeValue;
        value += ", userInfo : " + this.userInfo;
        return value + "\n";
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.pKey, this.eventTimeStamp, this.eventType, this.sbMessageData, this.fromUserData, this.creatorUserData, this.sbLikeValue, this.userInfo);
    }

    // reads the buffer's current object
    public ActivityEvent(MessageBuffer param) throws Exception {
        // Strings get null and eventType gets 0 as fallbacks; an exception from these reads leaves
        // the constructor, and parseList then drops the element.
        this.pKey = param.readString(PKEY, null);
        this.eventTimeStamp = param.readString(EVENTTIMESTAMP, null);
        this.eventType = param.readIntOr(EVENTTYPE, 0);
        // Each nested read has its own try, so a missing or malformed nested object leaves only
        // that field null while the rest is still read.
        try {
            this.sbMessageData = new Message2(param, SBMESSAGEDATA, false);
        } catch(Exception ex) {
            // keep the default value
        }
        try {
            this.fromUserData = new User2(param, FROMUSERDATA, false);
        } catch(Exception ex) {
            // keep the default value
        }
        try {
            this.creatorUserData = new User2(param, CREATORUSERDATA, false);
        } catch(Exception ex) {
            // keep the default value
        }
        this.sbLikeValue = param.readString(SBLIKEVALUE, null);
        try {
            // If readMap throws, or returns a map that is not a HashMap so the cast fails,
            // userInfo keeps the empty map from its initializer.
            this.userInfo = (HashMap<String,Object>)param.readMap(USERINFO);
        } catch(Exception ex) {
            // keep the default value
        }
    }

    // reads the object stored under varName
    public ActivityEvent(MessageBuffer param, String varName, boolean isString) throws java.lang.Exception {
        // The reads go through a copy, so param itself is never aimed at the nested value;
        // isString picks between loading text as a new document and pointing at an object, and
        // errors from either are not caught.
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
            this.sbMessageData = new Message2(child, SBMESSAGEDATA, false);
        } catch(Exception ex) {
            // keep the default value
        }
        try {
            this.fromUserData = new User2(child, FROMUSERDATA, false);
        } catch(Exception ex) {
            // keep the default value
        }
        try {
            this.creatorUserData = new User2(child, CREATORUSERDATA, false);
        } catch(Exception ex) {
            // keep the default value
        }
        this.sbLikeValue = child.readString(SBLIKEVALUE, null);
        try {
            this.userInfo = (HashMap<String,Object>)child.readMap(USERINFO);
        } catch(Exception ex) {
            // keep the default value
        }
    }

    // builds from field values
    public ActivityEvent(String pKey, String eventTimeStamp, int eventType, Message2 sbMessageData, User2 fromUserData, User2 creatorUserData, String sbLikeValue) {
        // userInfo is not a parameter here, so it stays the initializer's empty map.
        this.pKey = pKey;
        this.eventTimeStamp = eventTimeStamp;
        this.eventType = eventType;
        this.sbMessageData = sbMessageData;
        this.fromUserData = fromUserData;
        this.creatorUserData = creatorUserData;
        this.sbLikeValue = sbLikeValue;
    }

}
