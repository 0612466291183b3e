/*
 * Bundles up to four nested parts under the keys "user_profile", "group_profile", "user_context"
 * and "group_context": a UserProfile, a GroupInfo4, a UserRelation and a GroupInfo3. readFields
 * builds each part from the MessageBuffer independently. writeFields and toMap write back only the
 * parts that are set, each as its own map. Any mix of present and absent parts can occur, so each
 * getter may return null.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ProfileContextNotification  extends DataModel {
	
	private UserProfile userProfile;
	private GroupInfo4 groupProfile;
	private UserRelation userContext;
	private GroupInfo3 groupContext;
	
	public ProfileContextNotification() {
	}
	
	/**
	 * Each part has its own try block. A failure building one part, say user_context, leaves only
	 * userContext null while the other three still load. No exception reaches the caller.
	 */
	private void readFields(MessageBuffer api) {
		try {
			this.userProfile = new UserProfile(api, "user_profile", false);
		}catch(Exception ex) {}
		try {
			this.groupProfile = new GroupInfo4(api, "group_profile", false);
		}catch(Exception ex) {}
		try {
			this.userContext = new UserRelation(api, "user_context", false);
		}catch(Exception ex) {}
		try {
			this.groupContext = new GroupInfo3(api, "group_context", false);
		}catch(Exception ex) {}
	}
	
	public void setUserContext(UserRelation param) {
		this.userContext = param;
	}
	
	public void setUserProfile(UserProfile param) {
		this.userProfile = param;
	}
	
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object instanceof ProfileContextNotification) {
			ProfileContextNotification that = (ProfileContextNotification)object;
			// Compares all four parts with null-safe equals, the same four that hashCode combines.
			return (this.userProfile == null ? that.userProfile == null : this.userProfile.equals(that.userProfile)) &&
				(this.groupProfile == null ? that.groupProfile == null : this.groupProfile.equals(that.groupProfile)) &&
				(this.userContext == null ? that.userContext == null : this.userContext.equals(that.userContext)) &&
				(this.groupContext == null ? that.groupContext == null : this.groupContext.equals(that.groupContext));
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(userProfile, groupProfile, userContext, groupContext);
	}
	
	@Override
	public Map<String, Object> toMap() throws Exception {
		// With only groupProfile set, the result is a single "group_profile" entry; with nothing
		// set, the map is empty.
		Map<String, Object> ret = new HashMap<>();
		if (this.userProfile != null) {
			ret.put("user_profile", this.userProfile.toMap());
		}
		if (this.groupProfile != null) {
			ret.put("group_profile", this.groupProfile.toMap());
		}
		if (this.userContext != null) {
			ret.put("user_context", this.userContext.toMap());
		}
		if (this.groupContext != null) {
			ret.put("group_context", this.groupContext.toMap());
		}

		return ret;
	}

	
	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	@Override
	public ProfileContextNotification parse(MessageBuffer buffer) throws Exception {
		return new ProfileContextNotification(buffer);
	}
	
	public GroupInfo3 getGroupContext() {
		return this.groupContext;
	}
	
	public GroupInfo4 getGroupProfile() {
		return this.groupProfile;
	}
	
	public UserRelation getUserContext() {
		return this.userContext;
	}
	
	
	@Override
	public String toString() {
		String res = "UserProfile : " + userProfile;
		res = res + ", GroupProfile : " + groupProfile;
		res = res + ", UserContext : " + userContext;
		res = res + ", GroupContext : " + groupContext + "\n";
		return res;
	}
	
	public UserProfile getUserProfile() {
		return this.userProfile;
	}
	
	/**
	 * Same keys and null checks as toMap, so the buffer and the map carry the same parts.
	 */
	public void writeFields(final MessageBuffer api) throws Exception {
		if (this.userProfile != null) {
			api.writeMap("user_profile", this.userProfile.toMap());
		}
		if (this.groupProfile != null) {
			api.writeMap("group_profile", this.groupProfile.toMap());
		}
		if (this.userContext != null) {
			api.writeMap("user_context", this.userContext.toMap());
		}
		if (this.groupContext != null) {
			api.writeMap("group_context", this.groupContext.toMap());
		}
	}
	
	public void setGroupContext(GroupInfo3 param) {
		this.groupContext = param;
	}

	public void setGroupProfile(GroupInfo4 groupProfile) {
		this.groupProfile = groupProfile;
	}
	
	public ProfileContextNotification(MessageBuffer api) throws Exception {
		this.readFields(api);
	}
	
	/**
	 * Parses from a copy of api switched to the named field. It uses the field's text when
	 * withSerialization is true and its object otherwise, then runs readFields on the copy.
	 */
	public ProfileContextNotification(MessageBuffer api, String fieldName, boolean withSerialization) throws Exception {
		MessageBuffer abuff = api.copy();
		if (withSerialization) {
			abuff.setContent(api.readText(fieldName));
		}else {
			abuff.setCurrent(api.readObject(fieldName));
		}
		readFields(abuff);
	}
	
	/**
	 * Takes the parts as given. Any of them may be null, and a null part is later left out of
	 * toMap and writeFields.
	 */
	public ProfileContextNotification(UserProfile userProfile, GroupInfo4 groupProfile, UserRelation userContext,
			GroupInfo3 groupContext) {
		this.userProfile = userProfile;
		this.groupProfile = groupProfile; 
		this.userContext = userContext; 
		this.groupContext = groupContext;
	}
}
