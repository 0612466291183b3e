/*
 * Holds a group's three UserProfile lists (members, admins, banneds), two string lists and one
 * creator string, and converts them between fields, a plain map and a MessageBuffer. Reading runs
 * from a buffer constructor into readFields, which pulls each field by its snake_case wire key.
 * Writing runs from serialize into writeFields, and toMap gives a map view with the same keys.
 * Nothing here links the string lists to the profile lists or checks that they agree. equals and
 * hashCode cover all six fields, so the instance can serve as a set element or map key while its
 * lists stay unchanged.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GroupInfo2 extends DataModel{

    /**
     * Two instances are equal when each of the six fields is null in both or equal in both. List
     * equality depends on order, so the same members in a different order compare unequal.
     * Subclass instances also pass the instanceof test.
     */
    public @Override boolean equals(Object object){
        if(this == object){
            return true;
        }

        if(object instanceof GroupInfo2){
            GroupInfo2 other = (GroupInfo2) object;

            return (members == null ? other.members == null : members.equals(other.members)) &&
                (admins == null ? other.admins == null : admins.equals(other.admins)) &&
                (banneds == null ? other.banneds == null : banneds.equals(other.banneds)) &&
                (adminSbcodes == null ? other.adminSbcodes == null : adminSbcodes.equals(other.adminSbcodes)) &&
                (bannedSbcodes == null ? other.bannedSbcodes == null : bannedSbcodes.equals(other.bannedSbcodes)) &&
                (creatorSbcode == null ? other.creatorSbcode == null : creatorSbcode.equals(other.creatorSbcode));
        }

        return false;
    }

    public @Override int hashCode(){
        // Hashes the same six fields that equals compares, so equal objects get equal hashes.
        // Lists hash by content, so changing a list after storing the object in a HashSet leaves
        // it under its old hash.
        return Objects.hash(members, admins, banneds, adminSbcodes, bannedSbcodes, creatorSbcode);
    }

    /**
     * Builds a fresh map that leaves out null fields instead of mapping them to null. Profile
     * lists go through toMapList. The string lists and creator string are put as the same
     * references the fields hold.
     */
    public @Override Map<String, Object> toMap() throws Exception{
        Map<String, Object> map = new HashMap<>();

        if(members != null){
            map.put("members", toMapList(members));
        }

        if(admins != null){
            map.put("admins", toMapList(admins));
        }

        if(banneds != null){
            map.put("banneds", toMapList(banneds));
        }

        if(adminSbcodes != null){
            map.put("admin_sbcodes", adminSbcodes);
        }

        if(bannedSbcodes != null){
            map.put("banned_sbcodes", bannedSbcodes);
        }

        if(creatorSbcode != null){
            map.put("creator_sbcode", creatorSbcode);
        }

        return map;
    }

    /**
     * Writes into the buffer the caller passes, not a fresh one, and returns that buffer's text
     * after the write.
     */
    public @Override String serialize(MessageBuffer buffer) throws Exception{
        writeFields(buffer);
        return buffer.toString();
    }

    /**
     * Ignores this instance's fields and builds a new instance from the buffer, so any instance
     * can act as a parser.
     */
    public @Override GroupInfo2 parse(MessageBuffer buffer) throws Exception{
        return new GroupInfo2(buffer);
    }




    /**
     * The profile list fields are null until set, and toMap then leaves out their keys.
     */
    private List<UserProfile> members;
    private List<UserProfile> admins;
    private List<UserProfile> banneds;
    private List<String> adminSbcodes;
    private List<String> bannedSbcodes;
    private String creatorSbcode;

    public GroupInfo2(){
        super();
    }

    /**
     * Called only from the two buffer constructors, so every field starts null here. The three
     * profile lists are read with no catch, so an unchecked exception from them leaves the
     * constructor. Each string list has its own catch, so a failure there leaves only that field
     * null while later fields are still read.
     */
    private void readFields(MessageBuffer buffer){
        members = new UserProfile().readListMaybeSerialized(buffer, "members", false);

        admins = new UserProfile().readListMaybeSerialized(buffer, "admins", false);

        banneds = new UserProfile().readListMaybeSerialized(buffer, "banneds", false);


        try{
            adminSbcodes = buffer.readStringList("admin_sbcodes", false);
        }
        catch(Exception ignore){
            // leave the field unset when it cannot be read
        }


        try{
            bannedSbcodes = buffer.readStringList("banned_sbcodes", false);
        }
        catch(Exception ignore){
            // leave the field unset when it cannot be read
        }


        creatorSbcode = buffer.readString("creator_sbcode", null);

    }

    public List<UserProfile> getMembers(){
        return members;
    }

    public void setMembers(List<UserProfile> members){
        this.members = members;
    }

    public List<UserProfile> getAdmins(){
        return admins;
    }

    public void setAdmins(List<UserProfile> admins){
        this.admins = admins;
    }

    public List<UserProfile> getBanneds(){
        return banneds;
    }

    public void setBanneds(List<UserProfile> banneds){
        this.banneds = banneds;
    }

    public List<String> getAdminSbcodes(){
        return adminSbcodes;
    }

    public void setAdminSbcodes(List<String> adminSbcodes){
        this.adminSbcodes = adminSbcodes;
    }

    public List<String> getBannedSbcodes(){
        return bannedSbcodes;
    }

    public void setBannedSbcodes(List<String> bannedSbcodes){
        this.bannedSbcodes = bannedSbcodes;
    }

    public String getCreatorSbcode(){
        return creatorSbcode;
    }

    public void setCreatorSbcode(String creatorSbcode){
        this.creatorSbcode = creatorSbcode;
    }

    /**
     * Concatenation prints null fields as the text null and lists through their own toString. The
     * trailing newline is part of the result.
     */
    public @Override String toString(){
        String string = "Members : " + members;
        string += ", Admins : " + admins;
        string += ", Banneds : " + banneds;
        string += ", AdminSbcodes : " + adminSbcodes;
        string += ", BannedSbcodes : " + bannedSbcodes;
        string += ", CreatorSbcode : " + creatorSbcode;

        return string + "\n";
    }

    /**
     * Writes every key on each call, without the null checks that toMap applies, so a null field
     * reaches the buffer write methods as null. The keys match those readFields reads.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception{
        buffer.writeCollection("members", toMapList(members));

        buffer.writeCollection("admins", toMapList(admins));

        buffer.writeCollection("banneds", toMapList(banneds));

        buffer.writeCollection("admin_sbcodes", adminSbcodes);

        buffer.writeCollection("banned_sbcodes", bannedSbcodes);

        buffer.writeString("creator_sbcode", creatorSbcode);

    }

    public GroupInfo2(MessageBuffer buffer) throws Exception{
        readFields(buffer);
    }

    /**
     * Reads a value nested under key. When serialized is true, the value is read as text and set
     * as the copy's content; otherwise the object is read and set as the copy's current value.
     * readFields then runs on the copy rather than on the caller's buffer.
     */
    public GroupInfo2(MessageBuffer buffer, String key, boolean serialized) throws Exception{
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
     * Stores the given references without copying, so later changes to the caller's lists show
     * through this instance. Null arguments stay null.
     */
    public GroupInfo2(List<UserProfile> members, List<UserProfile> admins, List<UserProfile> banneds,
                      List<String> adminSbcodes, List<String> bannedSbcodes, String creatorSbcode){
        super();
        this.members = members;
        this.admins = admins;
        this.banneds = banneds;
        this.adminSbcodes = adminSbcodes;
        this.bannedSbcodes = bannedSbcodes;
        this.creatorSbcode = creatorSbcode;
    }

}
