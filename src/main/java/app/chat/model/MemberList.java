/*
 * Holds a list of UserProfile members under the key "members". load reads the list through
 * UserProfile.readListMaybeSerialized. writeTo and toMap turn each member into a map with
 * DataModel.toMapList. toMap leaves the key out when the list is null.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MemberList extends DataModel {

	private List<UserProfile> members;

	public MemberList() {
		super();
	}

	public MemberList(List<UserProfile> members) {
		this.members = members;
	}

	/**
	 * The value under key becomes the content (when serialized) or the current object of a buffer
	 * copy, and load reads "members" from that copy.
	 */
	public MemberList(final MessageBuffer buffer, final String key, boolean serialized) throws Exception {
		final MessageBuffer buf = buffer.copy();
		if(serialized) {
			buf.setContent(buffer.readText(key));
		} else {
			buf.setCurrent(buffer.readObject(key));
		}
		load(buf);
	}

	public MemberList(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	private void load(final MessageBuffer buffer) {
		// The empty UserProfile is only the receiver for readListMaybeSerialized; the list it
		// returns becomes the field.
		members = new UserProfile().readListMaybeSerialized(buffer, "members", false);
	}

	public void writeTo(final MessageBuffer buffer) throws Exception {
		// writeCollection receives the list of maps built by toMapList, not the UserProfile
		// objects themselves.
		buffer.writeCollection("members", DataModel.toMapList(members));
	}

	@Override
	public String serialize(final MessageBuffer buffer) throws Exception {
		writeTo(buffer);
		return buffer.toString();
	}

	@Override
	public MemberList parse(final MessageBuffer buffer) throws Exception {
		return new MemberList(buffer);
	}

	@Override
	public String toString() {
		String sb = "";
		sb += "Members : " + this.members;
		sb += "\n";
		return sb;
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<String, Object>();
		if (members != null) map.put("members", DataModel.toMapList(members));
		return map;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) return true;
		if (other instanceof MemberList == false) return false;
		final MemberList that = (MemberList) other;
		// List.equals compares element by element in order, so the same members in a different
		// order are not equal.
		if (this.members == null ? that.members != null : !this.members.equals(that.members)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(members);
	}

	public List<UserProfile> getMembers() {
		return members;
	}

	public void setMembers(List<UserProfile> members) {
		this.members = members;
	}

}
