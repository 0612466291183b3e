/*
 * Wraps one GroupInfo4 under the wire key "group_profile". readFields fills it from a
 * MessageBuffer, and writeFields, toMap or serialize write it back out. When the group profile is
 * absent or fails to build, the field stays null and both writeFields and toMap leave the key out.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupProfileNotification  extends DataModel {
	
	private GroupInfo4 groupProfile;
	
	public GroupProfileNotification() {
	}
	
	/**
	 * Any exception while building GroupInfo4 is dropped. groupProfile stays null instead of the
	 * whole read failing.
	 */
	private void readFields(MessageBuffer api) {
		try {
			this.groupProfile = new GroupInfo4(api, "group_profile", false);
		}catch(Exception ex) {}
	}
	
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object instanceof GroupProfileNotification) {
			GroupProfileNotification that = (GroupProfileNotification)object;
			return (this.groupProfile == null ? that.groupProfile == null : this.groupProfile.equals(that.groupProfile));
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(groupProfile);
	}
	
	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> ret = new HashMap<>();
		if (this.groupProfile != null) {
			// The profile is nested as its own map, so an unset profile gives an empty map.
			ret.put("group_profile", this.groupProfile.toMap());
		}

		return ret;
	}

	
	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	@Override
	public GroupProfileNotification parse(MessageBuffer buffer) throws Exception {
		return new GroupProfileNotification(buffer);
	}
	
	public GroupInfo4 getGroupProfile() {
		return this.groupProfile;
	}
	
	@Override
	public String toString() {
		return "GroupProfile : " + groupProfile + "\n";
	}
	
	public void writeFields(final MessageBuffer api) throws Exception {
		if (this.groupProfile != null) {
			api.writeMap("group_profile", this.groupProfile.toMap());
		}
	}

	public void setGroupProfile(GroupInfo4 groupProfile) {
		this.groupProfile = groupProfile;
	}
	
	public GroupProfileNotification(MessageBuffer api) throws Exception {
		this.readFields(api);
	}
	
	/**
	 * Reads from a copy of api switched to the named field. It uses the field's text when
	 * withSerialization is true and its object otherwise.
	 */
	public GroupProfileNotification(MessageBuffer api, String fieldName, boolean withSerialization) throws Exception {
		MessageBuffer abuff = api.copy();
		if (withSerialization) {
			abuff.setContent(api.readText(fieldName));
		}else {
			abuff.setCurrent(api.readObject(fieldName));
		}
		readFields(abuff);
	}
	
	public GroupProfileNotification(GroupInfo4 groupProfile) {
		this.groupProfile = groupProfile; 
	}
}
