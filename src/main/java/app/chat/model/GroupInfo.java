/*
 * Wraps a single GroupInfo4 under the key group_profile, so the group details travel as one nested
 * object in a MessageBuffer or map. Equality and hashing depend only on that wrapped profile. An
 * instance without it maps to an empty map, and writeFields writes nothing for it.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupInfo extends DataModel {
    private GroupInfo4 groupProfile;

    public GroupInfo() { }

	/**
	 * Any exception while building the nested profile is dropped, leaving groupProfile null, so
	 * getGroupProfile can return null after parsing.
	 */
	private void readFields(MessageBuffer buffer) {
		try {this.groupProfile  = new GroupInfo4(buffer, "group_profile", false);} 
		catch (Exception e) {}
	}

    @Override
	public boolean equals(Object object) {
    	if (this == object) {
            return true;
        }
        if (object instanceof GroupInfo) {
            GroupInfo other = (GroupInfo) object;
            return (this.groupProfile == null ? other.groupProfile == null : this.groupProfile.equals(other.groupProfile));
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupProfile);
    }

    @Override
    public Map<String,Object> toMap() throws Exception {
    	Map<String,Object> map = new HashMap<>();
		if (this.groupProfile != null)
			map.put("group_profile", this.groupProfile.toMap());
		return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
    	this.writeFields(buffer);
    	return buffer.toString();
    }

    @Override
	public GroupInfo parse(MessageBuffer buffer) throws Exception {
        return new GroupInfo(buffer);
	}

	public GroupInfo4 getGroupProfile() {
		return groupProfile;
	}

    @Override
	public String toString() {
		String str = "GroupProfile : " + this.groupProfile;
		str += "\n";
		return str;
	}

	/**
	 * Writes the profile as its toMap form, matching readFields, which reads this key as an
	 * embedded object by passing false for serialized.
	 */
	public void writeFields(final MessageBuffer buffer) throws Exception {
		if (this.groupProfile != null)
			buffer.writeObject("group_profile", this.groupProfile.toMap());
	}

    public void setGroupProfile(GroupInfo4 groupProfile) {
    	this.groupProfile = groupProfile;
    }

    public GroupInfo(MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
	}
	
    /**
     * Reads a GroupInfo stored under key, as text or as an embedded object depending on
     * serialized, by running readFields on a copy of the buffer positioned on that value.
     */
    public GroupInfo(MessageBuffer buffer, String key, boolean serialized) throws Exception {
    	MessageBuffer subBuffer = buffer.copy();

        if (serialized)
            subBuffer.setContent(buffer.readText(key));
        else
            subBuffer.setCurrent(buffer.readObject(key));

        this.readFields(subBuffer);
    }

	public GroupInfo(GroupInfo4 groupProfile) {
        this.groupProfile = groupProfile;
    }
    
}
