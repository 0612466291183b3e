/*
 * Carries a notification envelope of four strings (type, id, timestamp, persistence flag) plus an
 * IpAddressMessage payload, and reads it from or writes it to a MessageBuffer. The persistence
 * flag is kept as the text "ON" or "OFF" and exposed as a boolean through isPersistent and
 * setPersistent, while reading and equality use the raw string. The payload nests as a map under
 * "data" and is read through IpAddressMessage's keyed constructor. If the payload fails to read,
 * data stays null and the envelope fields stay filled.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Notification whose payload is IpAddressMessage. Its wire keys match the field names, except
 * notificationId, which travels as "id".
 */
public class LocationUpdateNotification extends DataModel{

    public @Override boolean equals(Object object){
        if(this == object){
            return true;
        }

        if(object instanceof LocationUpdateNotification){
            LocationUpdateNotification other = (LocationUpdateNotification) object;

            // Compares persistent as stored text. A record holding null and one holding "OFF" are
            // therefore unequal, even though both return false from isPersistent().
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

    /**
     * Leaves out null fields and turns the payload into its own map, so at this level the result
     * holds only strings and one nested map.
     */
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

    public @Override LocationUpdateNotification parse(MessageBuffer buffer) throws Exception{
        return new LocationUpdateNotification(buffer);
    }




    private String type;
    private String notificationId;
    private String timestamp;
    /**
     * Raw flag text. The setter and the typed constructor store only "ON" or "OFF", but readFields
     * stores whatever string arrives, or null.
     */
    private String persistent;
    private IpAddressMessage data;

    public LocationUpdateNotification(){
        super();
    }

    /**
     * The envelope strings are read first and outside any try, so the catch below guards only the
     * payload.
     */
    private void readFields(MessageBuffer buffer){
        type = buffer.readString("type", null);

        notificationId = buffer.readString("id", null);

        timestamp = buffer.readString("timestamp", null);

        persistent = buffer.readString("persistent", null);


        try{
            data = new IpAddressMessage(buffer, "data", false);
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
     * True only for the exact text "ON". Null, "OFF", or another spelling such as "on" all give
     * false.
     */
    public boolean isPersistent(){
        if("ON".equals(persistent)){
            return true;
        }
        return false;
    }

    public void setPersistent(boolean persistent){
        if(persistent){
            this.persistent = "ON";
        }
        else{
            this.persistent = "OFF";
        }
    }

    public IpAddressMessage getData(){
        return data;
    }

    public void setData(IpAddressMessage data){
        this.data = data;
    }

    /**
     * Prints the raw flag text, not the boolean, so a record read with no flag shows "Persistent :
     * null".
     */
    public @Override String toString(){
        String string = "Type : " + type;
        string += ", NotificationId : " + notificationId;
        string += ", Timestamp : " + timestamp;
        string += ", Persistent : " + persistent;
        string += ", Data : " + data;

        return string + "\n";
    }

    /**
     * The strings are written even when null. The payload goes under "data" only when set, so a
     * record without data writes no such key.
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

    public LocationUpdateNotification(MessageBuffer buffer) throws Exception{
        readFields(buffer);
    }

    public LocationUpdateNotification(MessageBuffer buffer, String key, boolean serialized) throws Exception{
        MessageBuffer buff = buffer.copy();
        if(serialized){
            buff.setContent(buffer.readText(key));
        }
        else{
            buff.setCurrent(buffer.readObject(key));
        }
        readFields(buff);
    }

    /**
     * Turns the boolean into "ON" or "OFF", so instances built this way never hold a null flag.
     * The type is taken as given and is not set from TYPE_LOCATION_UPDATE.
     */
    public LocationUpdateNotification(String type, String notificationId, String timestamp, boolean persistent, IpAddressMessage data){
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
     * Type text for this notification. Nothing in this class assigns it to the type field or
     * checks the field against it.
     */
    public static final String TYPE_LOCATION_UPDATE = "LOCATION_UPDATE";
}
