/*
 * Pairs a UserProfile with a GroupInfo4, each stored as a nested object under "user" and "group".
 * load builds each one through its keyed constructor on the same buffer. writeTo and toMap turn
 * each non-null part into its map form.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserGroup extends DataModel {

	private UserProfile user;
	private GroupInfo4 group;

	public UserGroup() {
		super();
	}

	public UserGroup(UserProfile user, GroupInfo4 group) {
		this.user = user;
		this.group = group;
	}

	/**
	 * The value under key goes into buffer.copy() as content text when serialized is true, or as
	 * the current object otherwise, and load reads "user" and "group" from that copy.
	 */
	public UserGroup(final MessageBuffer buffer, final String key, boolean serialized) throws Exception {
		final MessageBuffer buf = buffer.copy();
		if(serialized) {
			buf.setContent(buffer.readText(key));
		} else {
			buf.setCurrent(buffer.readObject(key));
		}
		load(buf);
	}

	public UserGroup(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	private void load(final MessageBuffer buffer) {
		// missing or unreadable nested objects leave the fields null
		try { user = new UserProfile(buffer, "user", false); } catch (Exception e) {}
		// Each read has its own try, so a failed user read still lets the group read proceed, and
		// the reverse.
		try { group = new GroupInfo4(buffer, "group", false); } catch (Exception e) {}
	}

	public void writeTo(final MessageBuffer buffer) throws Exception {
		// Nested maps match the object form that load reads with serialized false; a null part
		// writes no key.
		if(user != null) buffer.writeMap("user", user.toMap());
		if(group != null) buffer.writeMap("group", group.toMap());
	}

	@Override
	public String serialize(final MessageBuffer buffer) throws Exception {
		writeTo(buffer);
		return buffer.toString();
	}

	@Override
	public UserGroup parse(final MessageBuffer buffer) throws Exception {
		return new UserGroup(buffer);
	}

	@Override
	public String toString() {
		String sb = "";
		sb += "User : " + this.user;
		sb += ", Group : " + this.group;
		sb += "\n";
		return sb;
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<String, Object>();
		if (user != null) map.put("user", user.toMap());
		if (group != null) map.put("group", group.toMap());
		return map;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) return true;
		if (other instanceof UserGroup == false) return false;
		final UserGroup that = (UserGroup) other;
		// Relies on UserProfile.equals and GroupInfo4.equals, with both parts compared
		// null-safely.
		if (this.user == null ? that.user != null : !this.user.equals(that.user)) return false;
		if (this.group == null ? that.group != null : !this.group.equals(that.group)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(user, group);
	}

	public UserProfile getUser() {
		return user;
	}

	public GroupInfo4 getGroup() {
		return group;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	public void setGroup(GroupInfo4 group) {
		this.group = group;
	}

}
