/*
 * Converts an event record between MessageBuffer content and a Java object. The event has a key, a
 * timestamp, an integer type, a creator, a message, attachment and comment lists, and a free-form
 * userInfo map. Field names differ from their wire keys, for example key is "pKey" and comments
 * are "SBMessageComments", and parsing, serialize and toMap all depend on the same keys. Nested
 * values are delegated to User2, Message2, Attachment6 and Comment, which read themselves from the
 * buffer and write themselves through their own toMap.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class EventMessage {
     private String key;
     private String timestamp;
     /**
      * A primitive, so it is never null. It reads as 0 when "eventType" is missing and is always
      * written out.
      */
     private int type;
     private User2 creator;     
     private Message2 message;
     private ArrayList<Attachment6> attachments;
     private ArrayList<Comment> comments;
     /**
      * Stays an empty map unless a readable "userInfo" replaces it.
      */
     private HashMap<String,Object> userInfo=new HashMap<>();
     

     public EventMessage(){}
     /**
      * Returns events parsed from the array under propName. In JSON mode that array sits under
      * "array" in the parsed text. Elements that throw are silently skipped. Any other failure
      * returns null instead of an empty list.
      */
     public static ArrayList<EventMessage> parseList(MessageBuffer base, String propName, boolean parseContentAsJson) {
        try {
            ArrayList<Object> objList;
            if (parseContentAsJson) {
                MessageBuffer content = base.copy();
                content.setContent(base.readText(propName));
                objList = content.readList("array");
            } else {
                objList = base.readList(propName);
            }
            int asize = objList.size();
            ArrayList<EventMessage> val = new ArrayList<>(asize);

            for (int i = 0; i < asize; i++) {
                // Each element is read through its own buffer copy positioned on it, so the other
                // elements are not affected.
                MessageBuffer elem = base.copy();
                elem.setCurrent(objList.get(i));
                EventMessage c;
                try {
                    c = new EventMessage(elem);
                }
                catch (Exception e) {
                    c = null;
                }
                if(c != null) val.add(c);
            }
            return val; 
        }
        catch (Exception e) { return null; }
    }

    public ArrayList<Attachment6> getAttachments() {
        return attachments;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public User2 getCreator() {
        return creator;
    }

    @Override
    public boolean equals(Object o) {
        if(this==o) return true;
        if(!(o instanceof EventMessage)) 
            return false;
        EventMessage other = (EventMessage)o;
        // Compares type by value and all other fields with null-safe equals. The lists compare
        // element by element in order.
        return (key == null ? other.key == null : key.equals(other.key)) && (timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp)) && type == other.type && (creator == null ? other.creator == null : creator.equals(other.creator)) && (message == null ? other.message == null : message.equals(other.message)) && (attachments == null ? other.attachments == null : attachments.equals(other.attachments)) && (comments == null ? other.comments == null : comments.equals(other.comments)) && (userInfo == null ? other.userInfo == null : userInfo.equals(other.userInfo));
    }

    public String getKey() {
        return key;
    }

    public Message2 getMessage() {
        return message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, timestamp, type, creator, message, attachments, comments, userInfo);
    }

    public int getType() {
        return type;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    /**
     * Writes scalars and nested maps, then the two lists. A null attachments or comments list is
     * written as an empty collection, whereas toMap leaves that key out. For example, an event
     * with no comments gives "SBMessageComments" as an empty collection here but no such key in
     * toMap.
     */
    public String serialize(MessageBuffer buf) throws Exception
    {
        buf.writeString("pKey", key);
        buf.writeString("eventTimeStamp", timestamp);
        buf.writeInt("eventType", type);
        if(creator != null)buf.writeMap("creatorUserData", creator.toMap());
        if(message != null)buf.writeMap("SBMessageData", message.toMap());
        // Local helper that turns each Attachment6 into its map form through toMap, in list order.
        // It reads the enclosing object's attachments field.
        class AttachmentList extends ArrayList<Object> {

            private static final long serialVersionUID = 1L;

            public AttachmentList() throws Exception
            {
                ArrayList<Attachment6> value = (attachments != null) ? attachments : new ArrayList<Attachment6>();
                for(Attachment6 val : value)
                {
                    Object element = val.toMap();
                    this.add(element);
                }
            }
        }
        buf.writeCollection("SBMAttachmentsData", new AttachmentList());
        // Same conversion for comments, through Comment.toMap.
        class CommentList extends ArrayList<Object> {

            private static final long serialVersionUID = 1L;

            public CommentList() throws Exception
            {
                ArrayList<Comment> value = comments != null ? comments : new ArrayList<Comment>();
                for(Comment val : value)
                {
                    Object element = val.toMap();
                    this.add(element);
                }
            }
        }
        buf.writeCollection("SBMessageComments", new CommentList());
        buf.writeMap("userInfo", userInfo);
        return buf.toString();
    }

    public void setAttachments(ArrayList<Attachment6> attachments) {
        this.attachments = attachments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    public void setCreator(User2 creator) {
        this.creator = creator;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMessage(Message2 message) {
        this.message = message;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }
    /**
     * Nested objects become maps and lists become lists of maps. Null reference fields and null
     * lists are left out, but eventType is always present.
     */
    public HashMap<String,Object> toMap() throws Exception
    {
        HashMap<String,Object> outMap = new HashMap<String,Object>();
        if(key != null)outMap.put("pKey", key);
        if(timestamp != null)outMap.put("eventTimeStamp", timestamp);
        outMap.put("eventType",type);
        if(creator != null)outMap.put("creatorUserData", creator.toMap());
        if(message != null)outMap.put("SBMessageData", message.toMap());
        if(attachments != null){
            class AttachmentArray extends ArrayList<Object> {

                private static final long serialVersionUID = 1L;

                public AttachmentArray() throws Exception
                {
                    ArrayList<Attachment6> value = attachments != null ? attachments : new ArrayList<Attachment6>(); 

                    for(Attachment6 val : value)
                    {
                        Object element = val.toMap();
                        this.add(element);
                    }
                }
            }
            // The converted copy is a new list, but each element comes from that attachment's own
            // toMap.
            outMap.put("SBMAttachmentsData",new AttachmentArray());
        }
        if(comments != null){
            class CommentArray extends ArrayList<Object> {

                private static final long serialVersionUID = 1L;

                public CommentArray() throws Exception
                {
                    ArrayList<Comment> value = comments != null ? comments : new ArrayList<Comment>(); 

                    for(Comment val : value)
                    {
                        Object element = val.toMap();
                        this.add(element);
                    }
                }
            }
            outMap.put("SBMessageComments",new CommentArray());
        }
        // userInfo is stored by reference, so changes to it through the result reach this object.
        if(userInfo != null) outMap.put("userInfo",userInfo);
        return outMap;
    }

    @Override
    public String toString() {
        String result = "";
        result += "Key : " + key;
        result += ", Timestamp : " + timestamp;
        result += ", Type : " + type;
        result += ", Creator : " + creator;
        result += ", Message : " + message;
        result += ", Attachments : " + attachments;
        result += ", Comments : " + comments;
        result += ", userInfo : " + userInfo;
        result += "\n";
        return result;
    }

    /**
     * Reads relative to the buffer's current position. Creator, message and userInfo failures are
     * swallowed and leave null, null and the empty map respectively.
     */
    public EventMessage(MessageBuffer base) throws Exception {
        key = base.readString("pKey", null);
        timestamp = base.readString("eventTimeStamp", null);
        type = base.readIntOr("eventType", 0);
        try {
            creator = new User2(base, "creatorUserData", false);
        } catch (Exception ignored) { }
        try {
            message = new Message2(base, "SBMessageData", false);
        } catch (Exception ignored) { }
        // parseList catches its own exceptions, so a missing or bad list leaves attachments or
        // comments as null rather than throwing.
        attachments = Attachment6.parseList(base, "SBMAttachmentsData", false);
        comments = Comment.parseList(base, "SBMessageComments", false);
        try {
            userInfo = (HashMap<String,Object>) base.readMap("userInfo");
        } catch (Exception ignored) { }
    }
     
    /**
     * Works on a copy positioned on the object under propName, or on the JSON text under it when
     * parseContentAsJson is set. The caller's buffer is left in place, and the field reads match
     * the single-argument constructor.
     */
    public EventMessage(MessageBuffer userBuffer, String propName, boolean parseContentAsJson) throws Exception {
         MessageBuffer base = userBuffer.copy();
        if (parseContentAsJson) {
            base.setContent(userBuffer.readText(propName));
        }
        else {
            base.setCurrent(userBuffer.readObject(propName));
        }
        key = base.readString("pKey", null);
        timestamp = base.readString("eventTimeStamp", null);
        type = base.readIntOr("eventType", 0);
        try {
            creator = new User2(base, "creatorUserData", false);
        } catch (Exception ignored) { }
        try {
            message = new Message2(base, "SBMessageData", false);
        } catch (Exception ignored) { }
        try {
            attachments = Attachment6.parseList(base, "SBMAttachmentsData", false);
        } catch (Exception ignored) { }
        try {
            comments = Comment.parseList(base, "SBMessageComments", false);
        } catch (Exception ignored) { }
        try {
            userInfo = (HashMap<String,Object>) base.readMap("userInfo");
        } catch (Exception ignored) { }
     }
     
    /**
     * userInfo is not a parameter and stays the empty map from its initializer.
     */
    public EventMessage(String key,String timestamp,int type,User2 creator,Message2 message,ArrayList<Attachment6> attachments,ArrayList<Comment> comments) 
     {
            this.key = key;
            this.timestamp = timestamp;
            this.type = type;
            this.creator = creator;
            this.message = message;
            this.attachments = attachments;
            this.comments = comments;
     }
     

}
