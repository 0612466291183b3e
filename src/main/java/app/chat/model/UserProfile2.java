/*
 * Holds a user's id, full name and profile picture id as three strings, stored in a MessageBuffer
 * under the keys id, full_name and profile_pic_id. All three reads use null defaults and none is
 * wrapped in a try. toMap leaves out null fields, while writeFields writes every key regardless.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserProfile2 extends DataModel{

    public @Override boolean equals(Object object){
        if(this == object){
            return true;
        }

        if(object instanceof UserProfile2){
            UserProfile2 other = (UserProfile2) object;

            // Equality and the matching hashCode cover only the three string fields; the userInfo
            // map takes no part.
            return (id == null ? other.id == null : id.equals(other.id)) &&
                (fullName == null ? other.fullName == null : fullName.equals(other.fullName)) &&
                (profilePicId == null ? other.profilePicId == null : profilePicId.equals(other.profilePicId));
        }

        return false;
    }

    public @Override int hashCode(){
        return Objects.hash(id, fullName, profilePicId);
    }

    public @Override Map<String, Object> toMap() throws Exception{
        Map<String, Object> map = new HashMap<>();

        if(id != null){
            map.put("id", id);
        }

        if(fullName != null){
            map.put("full_name", fullName);
        }

        if(profilePicId != null){
            map.put("profile_pic_id", profilePicId);
        }

        return map;
    }

    public @Override String serialize(MessageBuffer buffer) throws Exception{
        writeFields(buffer);
        return buffer.toString();
    }

    public @Override UserProfile2 parse(MessageBuffer buffer) throws Exception{
        return new UserProfile2(buffer);
    }




    private String id;
    private String fullName;
    private String profilePicId;

    public UserProfile2(){
        super();
    }

    /**
     * No read here is guarded by a try, so an unchecked exception from readString leaves the
     * constructor instead of leaving a partly filled object.
     */
    private void readFields(MessageBuffer buffer){
        id = buffer.readString("id", null);

        fullName = buffer.readString("full_name", null);

        profilePicId = buffer.readString("profile_pic_id", null);


    }

    public String getId(){
        return id;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getFullName(){
        return fullName;
    }

    public void setFullName(String fullName){
        this.fullName = fullName;
    }

    public String getProfilePicId(){
        return profilePicId;
    }

    public void setProfilePicId(String profilePicId){
        this.profilePicId = profilePicId;
    }

    public @Override String toString(){
        String string = "Id : " + id;
        string += ", FullName : " + fullName;
        string += ", ProfilePicId : " + profilePicId;

        return string + "\n";
    }

    /**
     * Writes the three keys even when a value is null, unlike toMap, which skips nulls.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception{
        buffer.writeString("id", id);

        buffer.writeString("full_name", fullName);

        buffer.writeString("profile_pic_id", profilePicId);

    }

    public UserProfile2(MessageBuffer buffer) throws Exception{
        readFields(buffer);
    }

    /**
     * Reads from a copy of the buffer set to the nested entry under key, parsed from text when
     * serialized is true and taken as an object otherwise.
     */
    public UserProfile2(MessageBuffer buffer, String key, boolean serialized) throws Exception{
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
     * Stores the three strings as given. Null arguments stay null and are later left out of toMap.
     */
    public UserProfile2(String id, String fullName, String profilePicId){
        super();
        this.id = id;
        this.fullName = fullName;
        this.profilePicId = profilePicId;
    }


    /**
     * A mentionable carries only id, full_name and profile_pic_id, so its user info is empty.
     * Read by UserProfileMapper, which turns absent keys into the text "null".
     */
    private final java.util.HashMap<String, Object> userInfo = new java.util.HashMap<>();

    /**
     * Returns the live map, not a copy, so entries a caller adds show up in later calls on the
     * same instance. The map appears in none of toMap, writeFields, equals, hashCode or toString.
     */
    public java.util.HashMap<String, Object> getUserInfo() {
        return userInfo;
    }
}
