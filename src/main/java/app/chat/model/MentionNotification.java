/*
 * Models a notification with a type, an id, a timestamp, an ON/OFF persistence flag and a nested
 * DirectMessage under data, and converts it to and from a MessageBuffer or a plain map.
 * Persistence is held as the string that goes into the buffer: the boolean setter and constructor
 * turn true into "ON" and false into "OFF", and isPersistent turns it back. Parsing reads the four
 * strings first and then the nested message, whose failure leaves data null without touching the
 * rest. equals and hashCode compare the stored string, so a parsed "on" differs from "ON" even
 * though isPersistent gives false for one and true for the other.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MentionNotification extends DataModel{

    public static final String TYPE_MENTION_USER = "MENTION_USER";

    private String type;
    private String notificationId;
    private String timestamp;
    private String persistent;
    private DirectMessage data;

    public MentionNotification(){
        super();
    }

    private void parseFields(MessageBuffer msgBuffer){
        this.type = msgBuffer.readString("type", null);
        // The buffer key is id while the field is notificationId; toMap and writeFields use the
        // same key, so round trips line up.
        this.notificationId = msgBuffer.readString("id", null);
        this.timestamp = msgBuffer.readString("timestamp", null);
        // Stored as read, without normalising to ON or OFF.
        this.persistent = msgBuffer.readString("persistent", null);
        // A failed DirectMessage parse is swallowed and leaves data null; the four string fields
        // have already been set by this point.
        try{
            this.data = new DirectMessage(msgBuffer, "data", false);
        }catch(Exception e){
        }
    }

    public void setNotificationId(String notificationId){
        this.notificationId = notificationId;
    }

    /**
     * Produces only "ON" or "OFF", the same two values the boolean constructor uses.
     */
    public void setPersistent(boolean isPersistent){
        if(isPersistent){
            this.persistent = "ON";
        }else{
            this.persistent = "OFF";
        }
    }

    public void setTimestamp(String timestamp){
        this.timestamp = timestamp;
    }

    public void setType(String type){
        this.type = type;
    }

    /**
     * Tests for the equality between one {@link MentionNotification} and another object.
     * @param object {@link Object}.
     * @return boolean True if all fields of both objects are equal.
     */
    @Override public boolean equals(Object object){
        if(this == object){
            return true;
        }
        if(!(object instanceof MentionNotification)){
            return false;
        }
        MentionNotification dataModel = (MentionNotification) object;
        if(this.type == null? dataModel.type != null : !this.type.equals(dataModel.type)){
            return false;
        }
        if(this.notificationId == null? dataModel.notificationId != null : !this.notificationId.equals(dataModel.notificationId)){
            return false;
        }
        if(this.timestamp == null? dataModel.timestamp != null : !this.timestamp.equals(dataModel.timestamp)){
            return false;
        }
        if(this.persistent == null? dataModel.persistent != null : !this.persistent.equals(dataModel.persistent)){
            return false;
        }
        if(this.data == null? dataModel.data != null : !this.data.equals(dataModel.data)){
            return false;
        }
        return true;
    }

    @Override public int hashCode(){
        return Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent, this.data);
    }

    @Override public Map<String, Object> toMap() throws Exception{
        Map<String, Object> msgData = new HashMap<>();
        if(this.type != null){
            msgData.put("type", this.type);
        }
        if(this.notificationId != null){
            msgData.put("id", this.notificationId);
        }
        if(this.timestamp != null){
            msgData.put("timestamp", this.timestamp);
        }
        if(this.persistent != null){
            msgData.put("persistent", this.persistent);
        }
        if(this.data != null){
            msgData.put("data", this.data.toMap());
        }
        return msgData;
    }

    @Override public String serialize(MessageBuffer msgBuffer) throws Exception{
        this.writeFields(msgBuffer);
        return msgBuffer.toString();
    }

    @Override public MentionNotification parse(MessageBuffer msgBuffer) throws Exception{
        return new MentionNotification(msgBuffer);
    }

    public DirectMessage getData(){
        return this.data;
    }

    public String getNotificationId(){
        return this.notificationId;
    }

    @Override public String toString(){
        String representation = "Type : " + this.type;
        representation = representation + ", NotificationId : " + this.notificationId;
        representation = representation + ", Timestamp : " + this.timestamp;
        representation = representation + ", Persistent : " + this.persistent;
        representation = representation + ", Data : " + this.data;
        return representation + "\n";
    }

    /**
     * Only the exact string "ON" counts as persistent; "OFF", null or a different case such as
     * "on" all give false. Calling equals on the literal keeps a null persistent from throwing a
     * NullPointerException.
     */
    public boolean isPersistent(){
        if("ON".equals(this.persistent)){
            return true;
        }
        return false;
    }

    public String getTimestamp(){
        return this.timestamp;
    }

    public String getType(){
        return this.type;
    }

    /**
     * String fields are handed to writeString even when null, while data is written as a map only
     * when present.
     */
    public void writeFields(final MessageBuffer msgBuffer) throws Exception{
        msgBuffer.writeString("type", this.type);
        msgBuffer.writeString("id", this.notificationId);
        msgBuffer.writeString("timestamp", this.timestamp);
        msgBuffer.writeString("persistent", this.persistent);
        if(this.data != null){
            msgBuffer.writeMap("data", this.data.toMap());
        }
    }

    public void setData(DirectMessage data){
        this.data = data;
    }

    public MentionNotification(MessageBuffer msgBuffer) throws Exception{
        this.parseFields(msgBuffer);
    }

    /**
     * inAList chooses between reading the named entry as text for setContent and as an object for
     * setCurrent; either way the parse runs on msgBuffer.copy().
     */
    public MentionNotification(MessageBuffer msgBuffer, String name, boolean inAList) throws Exception{
        MessageBuffer msgBufferCopy = msgBuffer.copy();
        if(inAList){
            msgBufferCopy.setContent(msgBuffer.readText(name));
        }else{
            msgBufferCopy.setCurrent(msgBuffer.readObject(name));
        }
        this.parseFields(msgBufferCopy);
    }

    /**
     * The boolean is converted as in setPersistent, so persistent is never null right after this
     * constructor.
     */
    public MentionNotification(String type, String notificationId, String timestamp, boolean persistent, DirectMessage data){
        super();
        this.type = type;
        this.notificationId = notificationId;
        this.timestamp = timestamp;
        if(persistent){
            this.persistent = "ON";
        }else{
            this.persistent = "OFF";
        }
        this.data = data;
    }

}
