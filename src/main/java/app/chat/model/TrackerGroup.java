/*
 * Groups a tracker's UserProfile with a list of admin profiles and a list of GroupInfo4 entries.
 * load reads the profile under "tracker_profile" and the lists under "admins" and "groups".
 * writeTo and toMap write the profile as a nested map and each list as a list of maps. toMap omits
 * null fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TrackerGroup extends DataModel {

	private UserProfile trackerProfile;
	private List<UserProfile> admins;
	private List<GroupInfo4> groups;

	public TrackerGroup() {
		super();
	}

	public TrackerGroup(UserProfile trackerProfile, List<UserProfile> admins, List<GroupInfo4> groups) {
		this.trackerProfile = trackerProfile;
		this.admins = admins;
		this.groups = groups;
	}

	/**
	 * Works on buffer.copy(), whose content (serialized) or current object (otherwise) is the
	 * value read under key, so load sees that nested value.
	 */
	public TrackerGroup(final MessageBuffer buffer, final String key, boolean serialized) throws Exception {
		final MessageBuffer buf = buffer.copy();
		if(serialized) {
			buf.setContent(buffer.readText(key));
		} else {
			buf.setCurrent(buffer.readObject(key));
		}
		load(buf);
	}

	public TrackerGroup(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	private void load(final MessageBuffer buffer) {
		// a missing or unreadable profile leaves the field null
		try { trackerProfile = new UserProfile(buffer, "tracker_profile", false); } catch (Exception e) {}
		// Unlike the profile read above, the two list reads are not wrapped in try, so an
		// exception from them propagates to the caller.
		admins = new UserProfile().readListMaybeSerialized(buffer, "admins", false);
		groups = new GroupInfo4().readListMaybeSerialized(buffer, "groups", false);
	}

	public void writeTo(final MessageBuffer buffer) throws Exception {
		// Only the profile is guarded against null here; both lists always go through toMapList
		// and writeCollection.
		if(trackerProfile != null) buffer.writeMap("tracker_profile", trackerProfile.toMap());
		buffer.writeCollection("admins", DataModel.toMapList(admins));
		buffer.writeCollection("groups", DataModel.toMapList(groups));
	}

	@Override
	public String serialize(final MessageBuffer buffer) throws Exception {
		writeTo(buffer);
		return buffer.toString();
	}

	@Override
	public TrackerGroup parse(final MessageBuffer buffer) throws Exception {
		return new TrackerGroup(buffer);
	}

	@Override
	public String toString() {
		String sb = "";
		sb += "TrackerProfile : " + this.trackerProfile;
		sb += ", Admins : " + this.admins;
		sb += ", Groups : " + this.groups;
		sb += "\n";
		return sb;
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<String, Object>();
		if (trackerProfile != null) map.put("tracker_profile", trackerProfile.toMap());
		if (admins != null) map.put("admins", DataModel.toMapList(admins));
		if (groups != null) map.put("groups", DataModel.toMapList(groups));
		return map;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) return true;
		if (other instanceof TrackerGroup == false) return false;
		final TrackerGroup that = (TrackerGroup) other;
		if (this.trackerProfile == null ? that.trackerProfile != null : !this.trackerProfile.equals(that.trackerProfile)) return false;
		// Both lists compare in order with List.equals, so reordered admins or groups make
		// instances unequal.
		if (this.admins == null ? that.admins != null : !this.admins.equals(that.admins)) return false;
		if (this.groups == null ? that.groups != null : !this.groups.equals(that.groups)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal instances get equal hashes.
		return Objects.hash(trackerProfile, admins, groups);
	}

	public UserProfile getTrackerProfile() {
		return trackerProfile;
	}

	public List<UserProfile> getAdmins() {
		return admins;
	}

	public List<GroupInfo4> getGroups() {
		return groups;
	}

	public void setTrackerProfile(UserProfile trackerProfile) {
		this.trackerProfile = trackerProfile;
	}

	public void setAdmins(List<UserProfile> admins) {
		this.admins = admins;
	}

	public void setGroups(List<GroupInfo4> groups) {
		this.groups = groups;
	}

}
