/*
 * Wraps a single GroupInfo4 stored under the "group_profile" key of a MessageBuffer. The buffer
 * constructors go through load, which parses that nested entry. toMap and writeTo emit it as the
 * child's own map only when it is non-null, so an empty instance produces no entries. equals and
 * hashCode depend on that one field alone.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupProfile extends DataModel  {
    
    private GroupInfo4 groupProfile;
    
    /**
     * A failure while building the nested GroupInfo4 is caught and dropped, so groupProfile stays
     * null and the constructor does not throw.
     */
    private void load(final MessageBuffer parser) {
        try {
            groupProfile = new GroupInfo4(parser, "group_profile", false);
        }
        catch(Exception exception) {}
    }

    @Override public boolean equals(final Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof GroupProfile)) {
            return false;
        }
        final GroupProfile _object = (GroupProfile)object;
        boolean equal = true;
        equal = equal && (groupProfile == null ? _object.groupProfile == null : groupProfile.equals(_object.groupProfile));
        return equal;
    }

    @Override public int hashCode() {
        return Objects.hash(groupProfile);
    }

    @Override public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(groupProfile != null) {
            map.put("group_profile", groupProfile.toMap());
        }
        return map;
    }
    
    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }
    
    @Override
    public GroupProfile parse(final MessageBuffer buffer) throws Exception {
        return new GroupProfile(buffer);
    }

    public GroupInfo4 getGroupProfile() {
        return groupProfile;
    }

    public GroupProfile() {}

    @Override public String toString() {
        String string = "";
        string += "GroupProfile : " + groupProfile;
        string += "\n";
        return string;
    }

    /**
     * Unlike load, this does not catch an exception from the child's toMap; it reaches the caller.
     */
    public void writeTo(final MessageBuffer buffer) throws Exception {
        if(groupProfile != null) {
            buffer.writeMap("group_profile", groupProfile.toMap());
        }
    }

    public void setGroupProfile(GroupInfo4 groupProfile) {
        this.groupProfile = groupProfile;
    }

    public GroupProfile(final MessageBuffer buffer) throws Exception {
        load(buffer);
    }

    /**
     * Reads the named entry either as text, when isString is true, and sets it as the copy's
     * content, or as an object and sets it as the copy's current object. load then works only on
     * the copy.
     */
    public GroupProfile(final MessageBuffer buffer, final String name, final boolean isString) throws Exception {
        final MessageBuffer temporary = buffer.copy();
        if(isString){
            temporary.setContent(buffer.readText(name));
        }
        else{
            temporary.setCurrent(buffer.readObject(name));
        }
        load(temporary);
    }
    
    public GroupProfile(GroupInfo4 groupProfile) {

        this.groupProfile = groupProfile;
    }
}
