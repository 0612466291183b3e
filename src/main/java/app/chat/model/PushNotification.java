/*
 * Models a notification that has a type, an id, a timestamp, a persistence marker and a nested
 * CallInvitation payload, and moves it between MessageBuffer form and map form. Persistence is
 * stored as a string, and the boolean setter and constructor map it to ON or OFF, while
 * isPersistent turns it back into a boolean. loadFields reads the four strings and then the nested
 * data, tolerating a payload that cannot be built. toMap omits null fields, and writeTo always
 * writes the four strings but writes data only when it is present.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Push notification with type, id, timestamp, persistence flag and payload.
 */
public class PushNotification extends DataModel {
    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Holds the raw string from the key persistent when parsed, or ON or OFF when set through the
     * boolean setter or constructor.
     */
    private String persistent;
    private CallInvitation data;
    public static final String PHONE_ACCEPTED_TYPE = "PHONE_ACCEPTED";

    /**
     * The id key maps to notificationId. Only building the nested CallInvitation is guarded, so a
     * bad data value leaves data null while the four string fields already read are kept.
     */
    private void loadFields(final MessageBuffer buffer){
        type = buffer.readString("type",null);
        notificationId = buffer.readString("id",null);
        timestamp = buffer.readString("timestamp",null);
        persistent = buffer.readString("persistent",null);
        try{
            data = new CallInvitation(buffer, "data", false);
        }catch(final Exception ignored){}
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * Only true gives ON; false gives OFF rather than null, so after this call toMap always
     * includes the persistent key.
     */
    public void setPersistent(boolean persistent) {
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(o instanceof PushNotification){
            final PushNotification other = (PushNotification) o;
            // persistent is compared as a string, so a parsed "on" and a set "ON" are not equal
            // even though the string differs only in case.
            return (type == null ? other.type == null : type.equals(other.type)) && 
                    (notificationId == null ? other.notificationId == null : notificationId.equals(other.notificationId)) && 
                    (timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp)) && 
                    (persistent == null ? other.persistent == null : persistent.equals(other.persistent)) && 
                    (data == null ? other.data == null : data.equals(other.data));
        }
        return false;
    }

    @Override
    public int hashCode(){
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(type != null) map.put("type", type);
        if(notificationId != null) map.put("id", notificationId);
        if(timestamp != null) map.put("timestamp", timestamp);
        // The persistent value goes into the map exactly as stored, for example ON, OFF, or
        // whatever text was parsed.
        if(persistent != null) map.put("persistent", persistent);
        if(data != null) map.put("data", data.toMap());
        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public PushNotification parse(final MessageBuffer buffer) throws Exception {
        return new PushNotification(buffer);
    }

    public CallInvitation getData() {
        return data;
    }

    public String getNotificationId() {
        return notificationId;
    }

    @Override
    public String toString() {
        String toString = "";
        toString += "Type : " + type;
        toString += ", NotificationId : " + notificationId;
        toString += ", Timestamp : " + timestamp;
        toString += ", Persistent : " + persistent;
        toString += ", Data : " + data;
        return toString + "\n";
    }

    /**
     * Case-sensitive check against ON: null, OFF, on, true and any other text all give false.
     */
    public boolean isPersistent() {
        if ("ON".equals(persistent)) {
            return true;
        }
        return false;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    /**
     * The four strings are written even when null, while data is written only when it is present,
     * as a map built by its own toMap.
     */
    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("type", type);
        buffer.writeString("id", notificationId);
        buffer.writeString("timestamp", timestamp);
        buffer.writeString("persistent", persistent);
        if(data != null) buffer.writeMap("data", data.toMap());
    }

    public void setData(CallInvitation data) {
        this.data = data;
    }

    public PushNotification(){
        
    }
    
    public PushNotification(final MessageBuffer buffer) throws Exception {
        loadFields(buffer);
    }

    /**
     * buffered chooses between reading the value under key as text or as an object on a copy of
     * source; loadFields then reads all five fields from that nested value.
     */
    public PushNotification(final MessageBuffer source, final String key, final boolean buffered) throws Exception {
        MessageBuffer buffer = source.copy();
        if(buffered) buffer.setContent(source.readText(key));
        else buffer.setCurrent(source.readObject(key));
        loadFields(buffer);
    }

    /**
     * The boolean is turned into ON or OFF the same way setPersistent does it, so an instance
     * built here never holds a null persistence value.
     */
    public PushNotification(final String type, final String notificationId, final String timestamp, final boolean persistent, final CallInvitation data) {
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if (persistent) {
            this.persistent = "ON";
        } else {
            this.persistent = "OFF";
        }
        this.data = data;
    }
}
