/*
 * Describes an event with an id, a type, a timestamp, the UserProfile under active_subject and a
 * GroupSbcodeUsers under context, and converts it to and from a MessageBuffer or a plain map.
 * parseFields reads the three strings and then parses each nested object in its own try block, so
 * a bad nested entry leaves only that field null. writeFields and toMap share the same keys; toMap
 * skips every null field, while writeFields skips only null nested objects. equals and hashCode
 * both cover all five fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class StartedSharingLiveLocation extends DataModel{

    /**
     * A type value callers can pass to setType or the constructor; parseFields stores whatever
     * type string the buffer holds.
     */
    public static final String TYPE_STARTED_SHARING = "STARTED_SHARING_LL";

    /**
     * Read from and written to the buffer key id.
     */
    private String identifier;
    private String type;
    private String timestamp;
    private UserProfile activeSubject;
    private GroupSbcodeUsers context;

    public StartedSharingLiveLocation(){
        super();
    }

    private void parseFields(MessageBuffer msgBuffer){
        this.identifier = msgBuffer.readString("id", null);
        this.type = msgBuffer.readString("type", null);
        this.timestamp = msgBuffer.readString("timestamp", null);
        // The two nested parses are independent: an exception from active_subject is swallowed and
        // does not stop context from being read.
        try{
            this.activeSubject = new UserProfile(msgBuffer, "active_subject", false);
        }catch(Exception e){
        }
        // Likewise for context: on any exception the field stays null.
        try{
            this.context = new GroupSbcodeUsers(msgBuffer, "context", false);
        }catch(Exception e){
        }
    }

    public void setIdentifier(String identifier){
        this.identifier = identifier;
    }

    public void setTimestamp(String timestamp){
        this.timestamp = timestamp;
    }

    public void setType(String type){
        this.type = type;
    }

    public void setActiveSubject(UserProfile activeSubject){
        this.activeSubject = activeSubject;
    }

    /**
     * Tests for the equality between one {@link StartedSharingLiveLocation} and another object.
     * @param object {@link Object}.
     * @return boolean True if all fields of both objects are equal.
     */
    @Override public boolean equals(Object object){
        if(this == object){
            return true;
        }
        if(!(object instanceof StartedSharingLiveLocation)){
            return false;
        }
        StartedSharingLiveLocation dataModel = (StartedSharingLiveLocation) object;
        if(this.identifier == null? dataModel.identifier != null : !this.identifier.equals(dataModel.identifier)){
            return false;
        }
        if(this.type == null? dataModel.type != null : !this.type.equals(dataModel.type)){
            return false;
        }
        if(this.timestamp == null? dataModel.timestamp != null : !this.timestamp.equals(dataModel.timestamp)){
            return false;
        }
        // Nested objects are compared through their own equals; null matches only null.
        if(this.activeSubject == null? dataModel.activeSubject != null : !this.activeSubject.equals(dataModel.activeSubject)){
            return false;
        }
        if(this.context == null? dataModel.context != null : !this.context.equals(dataModel.context)){
            return false;
        }
        return true;
    }

    @Override public int hashCode(){
        return Objects.hash(this.identifier, this.type, this.timestamp, this.activeSubject, this.context);
    }

    /**
     * Nested objects are stored as their own maps, so active_subject holds activeSubject.toMap()
     * and the result is a tree of maps rather than model objects.
     */
    @Override public Map<String, Object> toMap() throws Exception{
        Map<String, Object> msgData = new HashMap<>();
        if(this.identifier != null){
            msgData.put("id", this.identifier);
        }
        if(this.type != null){
            msgData.put("type", this.type);
        }
        if(this.timestamp != null){
            msgData.put("timestamp", this.timestamp);
        }
        if(this.activeSubject != null){
            msgData.put("active_subject", this.activeSubject.toMap());
        }
        if(this.context != null){
            msgData.put("context", this.context.toMap());
        }
        return msgData;
    }

    @Override public String serialize(MessageBuffer msgBuffer) throws Exception{
        this.writeFields(msgBuffer);
        return msgBuffer.toString();
    }

    @Override public StartedSharingLiveLocation parse(MessageBuffer msgBuffer) throws Exception{
        return new StartedSharingLiveLocation(msgBuffer);
    }

    public GroupSbcodeUsers getContext(){
        return this.context;
    }

    public String getIdentifier(){
        return this.identifier;
    }

    /**
     * The active subject is labelled User here rather than ActiveSubject.
     */
    @Override public String toString(){
        String representation = "Identifier : " + this.identifier;
        representation = representation + ", Type : " + this.type;
        representation = representation + ", Timestamp : " + this.timestamp;
        representation = representation + ", User : " + this.activeSubject;
        representation = representation + ", Context : " + this.context;
        return representation + "\n";
    }

    public String getTimestamp(){
        return this.timestamp;
    }

    public String getType(){
        return this.type;
    }

    public UserProfile getActiveSubject(){
        return this.activeSubject;
    }

    /**
     * Strings go out even when null, while active_subject and context are written only when
     * present.
     */
    public void writeFields(final MessageBuffer msgBuffer) throws Exception{
        msgBuffer.writeString("id", this.identifier);
        msgBuffer.writeString("type", this.type);
        msgBuffer.writeString("timestamp", this.timestamp);
        if(this.activeSubject != null){
            msgBuffer.writeMap("active_subject", this.activeSubject.toMap());
        }
        if(this.context != null){
            msgBuffer.writeMap("context", this.context.toMap());
        }
    }

    public void setContext(GroupSbcodeUsers context){
        this.context = context;
    }

    public StartedSharingLiveLocation(MessageBuffer msgBuffer) throws Exception{
        this.parseFields(msgBuffer);
    }

    /**
     * Parses from msgBuffer.copy(); with inAList true the named entry is read as text and set as
     * content, with false it is read as an object and set as current.
     */
    public StartedSharingLiveLocation(MessageBuffer msgBuffer, String name, boolean inAList) throws Exception{
        MessageBuffer msgBufferCopy = msgBuffer.copy();
        if(inAList){
            msgBufferCopy.setContent(msgBuffer.readText(name));
        }else{
            msgBufferCopy.setCurrent(msgBuffer.readObject(name));
        }
        this.parseFields(msgBufferCopy);
    }

    /**
     * Stores every argument as given; type is not compared with TYPE_STARTED_SHARING.
     */
    public StartedSharingLiveLocation(String identifier, String type, String timestamp, UserProfile activeSubject, GroupSbcodeUsers context){
        super();
        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.activeSubject = activeSubject;
        this.context = context;
    }

}
