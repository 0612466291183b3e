/*
 * Carries a phone-ended notification envelope (type, id, timestamp, persistence flag) with a
 * CallInfo3 payload, and converts it to and from a MessageBuffer or a plain map. The field
 * notificationId uses wire key "id", and the others use their own names. The persistence flag is
 * stored as the string "ON" or "OFF"; it is turned to or from a boolean only in isPersistent,
 * setPersistent and the full constructor. The payload nests as a map under "data" and is rebuilt
 * through CallInfo3's keyed constructor on read.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneEndedNotification extends DataModel{

    public @Override boolean equals(Object object){
        if(this == object){
            return true;
        }

        if(object instanceof PhoneEndedNotification){
            PhoneEndedNotification other = (PhoneEndedNotification) object;

            // All five fields must match, including the raw flag text, and the payload is compared
            // through its own equals. A null flag never equals "OFF".
            return (type == null ? other.type == null : type.equals(other.type)) &&
                (notificationId == null ? other.notificationId == null : notificationId.equals(other.notificationId)) &&
                (timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp)) &&
                (persistent == null ? other.persistent == null : persistent.equals(other.persistent)) &&
                (data == null ? other.data == null : data.equals(other.data));
        }

        return false;
    }

    public @Override int hashCode(){
        return Objects.hash(type, notificationId, timestamp, persistent, data);
    }

    public @Override Map<String, Object> toMap() throws Exception{
        Map<String, Object> map = new HashMap<>();

        if(type != null){
            map.put("type", type);
        }

        if(notificationId != null){
            map.put("id", notificationId);
        }

        if(timestamp != null){
            map.put("timestamp", timestamp);
        }

        if(persistent != null){
            map.put("persistent", persistent);
        }

        if(data != null){
            map.put("data", data.toMap());
        }

        return map;
    }

    public @Override String serialize(MessageBuffer buffer) throws Exception{
        writeFields(buffer);
        return buffer.toString();
    }

    public @Override PhoneEndedNotification parse(MessageBuffer buffer) throws Exception{
        return new PhoneEndedNotification(buffer);
    }




    private String type;
    private String notificationId;
    private String timestamp;
    private String persistent;
    /**
     * Null after construction from a buffer when the "data" entry could not be read.
     */
    private CallInfo3 data;

    public PhoneEndedNotification(){
        super();
    }

    /**
     * Reads the four strings with null defaults, then tries the payload. Any exception while
     * building CallInfo3 is swallowed, so the result is a notification with data null rather than
     * a failed parse.
     */
    private void readFields(MessageBuffer buffer){
        type = buffer.readString("type", null);

        notificationId = buffer.readString("id", null);

        timestamp = buffer.readString("timestamp", null);

        persistent = buffer.readString("persistent", null);


        try{
            data = new CallInfo3(buffer, "data", false);
        }
        catch(Exception ignore){
            // leave the field unset when it cannot be read
        }
    }

    public String getType(){
        return type;
    }

    public void setType(String type){
        this.type = type;
    }

    public String getNotificationId(){
        return notificationId;
    }

    public void setNotificationId(String notificationId){
        this.notificationId = notificationId;
    }

    public String getTimestamp(){
        return timestamp;
    }

    public void setTimestamp(String timestamp){
        this.timestamp = timestamp;
    }

    /**
     * Returns true only when the stored text is exactly "ON". A value read as "on", or no value at
     * all, gives false.
     */
    public boolean isPersistent(){
        if("ON".equals(persistent)){
            return true;
        }
        return false;
    }

    /**
     * Always stores one of the two flag strings, replacing whatever text was read from a buffer.
     */
    public void setPersistent(boolean persistent){
        if(persistent){
            this.persistent = "ON";
        }
        else{
            this.persistent = "OFF";
        }
    }

    public CallInfo3 getData(){
        return data;
    }

    public void setData(CallInfo3 data){
        this.data = data;
    }

    public @Override String toString(){
        String string = "Type : " + type;
        string += ", NotificationId : " + notificationId;
        string += ", Timestamp : " + timestamp;
        string += ", Persistent : " + persistent;
        string += ", Data : " + data;

        return string + "\n";
    }

    /**
     * Writes the four strings every time and the payload only when it is non-null, as a nested map
     * from CallInfo3.toMap.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception{
        buffer.writeString("type", type);

        buffer.writeString("id", notificationId);

        buffer.writeString("timestamp", timestamp);

        buffer.writeString("persistent", persistent);


        if(data != null){
            buffer.writeMap("data", data.toMap());
        }
    }

    public PhoneEndedNotification(MessageBuffer buffer) throws Exception{
        readFields(buffer);
    }

    /**
     * Either parses text stored under key (serialized true) or takes the nested object under key.
     * It then reads fields from the prepared copy rather than the caller's buffer.
     */
    public PhoneEndedNotification(MessageBuffer buffer, String key, boolean serialized) throws Exception{
        MessageBuffer buff = buffer.copy();
        if(serialized){
            buff.setContent(buffer.readText(key));
        }
        else{
            buff.setCurrent(buffer.readObject(key));
        }
        readFields(buff);
    }

    public PhoneEndedNotification(String type, String notificationId, String timestamp, boolean persistent,
                                  CallInfo3 data){
        super();
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if(persistent){
            this.persistent = "ON";
        }
        else{
            this.persistent = "OFF";
        }
        this.data = data;
    }

    /**
     * Type text for this notification. The constructors leave the type field to the caller.
     */
    public static final String TYPE_PHONE_ENDED = "PHONE_ENDED";
}
