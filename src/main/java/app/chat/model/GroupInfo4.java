/*
 * Describes a group: its code, type, name, description, picture id, two on/off settings, admin id
 * list and profile hash. It moves that data between a MessageBuffer and a map. Parsing
 * constructors pass the buffer to readFields, which maps snake_case wire keys onto the fields.
 * writeFields, serialize and toMap write under the same keys. The intercom and public settings are
 * stored as "ON" or "OFF" strings, set through boolean setters or the full constructor and read
 * back through isIntercomsAllowed and isPublic. equals and hashCode use all nine fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GroupInfo4 extends DataModel {
    private String sbcode;
    private String type;
    private String name;
    private String description;
    private String profilePicId;
    /**
     * Holds the raw text; any value other than exactly "ON", including null, reads as false
     * through isIntercomsAllowed.
     */
    private String intercomsAllowed;
    private String isPublic;
    /**
     * Compared and hashed as a List, so the order of the admin ids matters for equality.
     */
    private List<String> adminIds;
    private String profileHash;

    public GroupInfo4() {

    }

    private void readFields(MessageBuffer b) {
        // The string fields are read in a fixed order, and only the admin list read is wrapped in
        // exception handling.
        sbcode = b.readString("sbcode", null);
        type = b.readString("type", null);
        name = b.readString("name", null);
        description = b.readString("description", null);
        profilePicId = b.readString("profile_pic_id", null);
        intercomsAllowed = b.readString("intercoms_allowed", null);
        isPublic = b.readString("public", null);
        // If the list can't be read, the error is dropped and adminIds keeps its previous value,
        // while profile_hash is still read below.
        try {
            adminIds = b.readStringList("admin_ids", false);
        } catch (Exception e) {

        }
        profileHash = b.readString("profile_hash", null);

    }
    /*
     * getter methods
     */

    public String getType() {
        return type;
    }

    /**
     * Every field is passed to the buffer whether or not it is null; the "public" key pairs with
     * the isPublic field and "admin_ids" with the list.
     */
    public void writeFields(final MessageBuffer b) throws Exception {
        b.writeString("sbcode", sbcode);
        b.writeString("type", type);
        b.writeString("name", name);
        b.writeString("description", description);
        b.writeString("profile_pic_id", profilePicId);
        b.writeString("intercoms_allowed", intercomsAllowed);
        b.writeString("public", isPublic);
        b.writeCollection("admin_ids", adminIds);
        b.writeString("profile_hash", profileHash);
    }


    public void setAdminIds(List<String> adminIds) {
        this.adminIds = adminIds;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /*
     * Setter methods
     */

    public void setIntercomsAllowed(boolean intercomsAllowed) {
        if (intercomsAllowed) {
            this.intercomsAllowed = "ON";
        } else {
            this.intercomsAllowed = "OFF";
        }
    }

    public void setPublic(boolean aPublic) {
        if (aPublic) {
            this.isPublic = "ON";
        } else {
            this.isPublic = "OFF";
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileHash(String profileHash) {
        this.profileHash = profileHash;
    }

    public void setProfilePicId(String profilePicId) {
        this.profilePicId = profilePicId;
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }

    public void setType(String type) {
        this.type = type;
    }
    /*
     * Verifies the equality of the two objects
     * Returns true if they are equal;
     * false otherwise
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GroupInfo4)) {
            return false;
        }
        // bcz. we already checked for instance
        GroupInfo4 other = (GroupInfo4) o;
        // Fields are compared with null-safe equals in turn, stopping at the first mismatch.
        // adminIds uses List.equals, which needs the same elements in the same order, so ["a","b"]
        // and ["b","a"] count as different groups.
        return (sbcode == null ?
                other.sbcode == null :
                sbcode.equals(other.sbcode))
                && (type == null ?
                other.type == null :
                type.equals(other.type))
                && (name == null ?
                other.name == null :
                name.equals(other.name))
                && (description == null ?
                other.description == null :
                description.equals(other.description))
                && (profilePicId == null ?
                other.profilePicId == null :
                profilePicId.equals(other.profilePicId))
                && (intercomsAllowed == null ?
                other.intercomsAllowed == null :
                intercomsAllowed.equals(other.intercomsAllowed))
                && (isPublic == null ?
                other.isPublic == null :
                isPublic.equals(other.isPublic))
                && (adminIds == null ?
                other.adminIds == null :
                adminIds.equals(other.adminIds))
                && (profileHash == null ?
                other.profileHash == null :
                profileHash.equals(other.profileHash));
    }

    @Override
    public int hashCode() {
        // Built from the same nine fields equals compares, so equal groups always share a hash
        // code.
        return Objects.hash(sbcode, type, name,
                description, profilePicId,
                intercomsAllowed, isPublic, adminIds, profileHash);
    }

    /*
     * Mapping all the fields to map
     */
    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields produce no entry, and the admin list is put in as the same list object, so
        // later changes to that list show through the map.
        Map<String, Object> m = new HashMap<>();
        if (sbcode != null) m.put("sbcode", sbcode);
        if (type != null) m.put("type", type);
        if (name != null) m.put("name", name);
        if (description != null) m.put("description", description);
        if (profilePicId != null) m.put("profile_pic_id", profilePicId);
        if (intercomsAllowed != null) m.put("intercoms_allowed", intercomsAllowed);
        if (isPublic != null) m.put("public", isPublic);
        if (adminIds != null) m.put("admin_ids", adminIds);
        if (profileHash != null) m.put("profile_hash", profileHash);

        return m;
    }

    // serialize
    @Override
    public String serialize(MessageBuffer b) throws Exception {
        this.writeFields(b);
        return b.toString();
    }

    @Override
    public GroupInfo4 parse(MessageBuffer b) throws Exception {
        return new GroupInfo4(b);
    }

    public List<String> getAdminIds() {
        return adminIds;
    }

    public String getDescription() {
        return description;
    }

    /*
     * Converting object to string representation
     */
    @Override
    public String toString() {
        String s = "";
        s += "Sbcode : " + sbcode;
        s += ", Type : " + type;
        s += ", Name : " + name;
        s += ", Description : " + description;
        s += ", ProfilePicId : " + profilePicId;
        s += ", IntercomsAllowed : " + intercomsAllowed;
        s += ", IsPublic : " + isPublic;
        s += ", AdminIds : " + adminIds;
        s += ", ProfileHash : " + profileHash;
        s += "\n";
        return s;
    }

    public boolean isIntercomsAllowed() {
        // Example: "ON" gives true, while "OFF", "on" or null give false.
        return "ON".equals(intercomsAllowed);
    }

    public boolean isPublic() {
        // Reads the isPublic string field, which this method's name shadows; the same exact "ON"
        // comparison applies.
        return "ON".equals(isPublic);
    }

    public String getName() {
        return name;
    }

    public String getProfileHash() {
        return profileHash;
    }

    public String getProfilePicId() {
        return profilePicId;
    }

    public String getSbcode() {
        return sbcode;
    }

    public GroupInfo4(MessageBuffer b) throws Exception {
        readFields(b);
    }
    public GroupInfo4(MessageBuffer b, String fieldName, boolean isSerialized) throws Exception {
        // Works on a copy, pointing it at the named field's serialized text or nested object, then
        // reads all fields from that copy.
        MessageBuffer mb = b.copy();
        if (isSerialized) {
            mb.setContent(b.readText(fieldName));
        } else {
            mb.setCurrent(b.readObject(fieldName));
        }
        readFields(mb);
    }
    public GroupInfo4(String sbcode,
                      String type,
                      String name,
                      String description,
                      String profilePicId,
                      boolean intercomsAllowed,
                      boolean isPublic,
                      List<String> admins,
                      String profileHash) {
        this.sbcode = sbcode;
        this.type = type;
        this.name = name;
        this.description = description;
        this.profilePicId = profilePicId;
        // Both booleans become "ON" or "OFF" just as in the setters, and admins is stored as the
        // list it is given.
        if (intercomsAllowed) {
            this.intercomsAllowed = "ON";
        } else {
            this.intercomsAllowed = "OFF";
        }
        if(isPublic) {
            this.isPublic = "ON";
        } else this.isPublic = "OFF";
        this.adminIds = admins;
        this.profileHash = profileHash;
    }
    /*
        example
       {   sbcode=,
          "type":"',
          "name":"',
          "description":"',
          "profile_pic_id":"',
          "intercoms_allowed":"ON',    //ON or OFF
          "public":"ON',     //ON or OFF
          "admin_ids":[
              '","',"'
          ],
          "profile_hash":"'
          }*/
}
