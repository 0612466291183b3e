/*
 * Describes an update event with an id, a type, a timestamp, a nested user profile and a nested
 * group. Buffer input passes through the private load, where a failure to build either nested
 * object leaves that field unset. Output goes through save and serialize, or through toMap, which
 * skips null fields. Field names differ from keys: identifier maps to id, user to active_subject
 * and group to context. All five fields define equality and the hash code.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UpdateEvent extends DataModel {

	public final static String UPDATE_TYPE = "PPIC_UPDATE";
	private String identifier;
	private String type;
	private String timestamp;
	private UserProfile user;
	private GroupInfo4 group;

	public UpdateEvent() {
	}

	private void load(final MessageBuffer data) {
		// The three strings are read first, so they are set even if a nested object later fails to
		// build.
		this.identifier = data.readString("id", null);
		this.type = data.readString("type", null);
		this.timestamp = data.readString("timestamp", null);
		// Each nested object has its own try block, so a failure on active_subject does not stop
		// context from being read. A failure leaves the field unchanged, which is null for a new
		// instance.
		try {
			this.user = new UserProfile(data, "active_subject", false);
		} catch (Exception error) {
			// no-op
		}
		try {
			this.group = new GroupInfo4(data, "context", false);
		} catch (Exception error) {
			// no-op
		}
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof UpdateEvent) {
			UpdateEvent compare = (UpdateEvent) obj;
			// Five null-safe comparisons, and every field must match; hashCode hashes the same
			// five fields, so equal events produce equal hashes.
			boolean identifierTest = this.identifier == null ? compare.identifier == null : this.identifier.equals(compare.identifier);
			boolean typeTest = this.type == null ? compare.type == null : this.type.equals(compare.type);
			boolean timestampTest = this.timestamp == null ? compare.timestamp == null : this.timestamp.equals(compare.timestamp);
			boolean userTest = this.user == null ?  compare.user == null : this.user.equals(compare.user);
			boolean groupTest = this.group == null ? compare.group == null : this.group.equals(compare.group);
			return identifierTest && typeTest && timestampTest && userTest && groupTest;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(identifier, type, timestamp, user, group);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		// For example, an event with only identifier and user set yields the keys id and
		// active_subject, with the profile stored as its own nested map.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		if (identifier != null) {
			resultMap.put("id", identifier);
		}
		if (type != null) {
			resultMap.put("type", type);
		}
		if (timestamp != null) {
			resultMap.put("timestamp", timestamp);
		}
		if (user != null) {
			resultMap.put("active_subject", user.toMap());
		}
		if (group != null) {
			resultMap.put("context", group.toMap());
		}
		return resultMap;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		this.save(buffer);
		return buffer.toString();
	}

	@Override
	public UpdateEvent parse(MessageBuffer buffer) throws Exception {
		return new UpdateEvent(buffer);
	}

	/**
	 * @return the Group.
	 */
	public GroupInfo4 getGroup() {
		return this.group;
	}

	/**
	 * @return the Identifier.
	 */
	public String getIdentifier() {
		return this.identifier;
	}

	@Override
	public String toString() {
		String resultString = "";
		resultString += "Identifier : " + this.identifier;
		resultString += ", "+ "Type : " + this.type;
		resultString += ", "+ "Timestamp : " + this.timestamp;
		resultString += ", "+ "User : " + this.user;
		resultString += ", "+ "Group : " + this.group;
		return resultString + "\n";
	}

	/**
	 * @return the Timestamp.
	 */
	public String getTimestamp() {
		return this.timestamp;
	}

	/**
	 * @return the Type.
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * @return the User.
	 */
	public UserProfile getUser() {
		return this.user;
	}

	public void save(final MessageBuffer data) throws Exception {
		// The three string keys are always written, even when null, while active_subject and
		// context are written only when present.
		data.writeString("id", this.identifier);
		data.writeString("type", this.type);
		data.writeString("timestamp", this.timestamp);
		if (this.user != null) {
			data.writeMap("active_subject", this.user.toMap());
		}
		if (this.group != null) {
			data.writeMap("context", this.group.toMap());
		}
	}

	/**
	 * @param value to set Group.
	 */
	public void setGroup(final GroupInfo4 value) {
		this.group = value;
	}

	public UpdateEvent(MessageBuffer buffer) throws Exception {
		super();
		this.load(buffer);
	}

	/**
	 * Reads an event nested under tag, taking the text form when isSerialized is set and the
	 * object form otherwise, and then loads from the copied buffer.
	 */
	public UpdateEvent(MessageBuffer data, String tag, boolean isSerialized) throws Exception {
		super();
		MessageBuffer sub = data.copy();
		if (isSerialized) {
			sub.setContent(data.readText(tag));
		} else {
			sub.setCurrent(data.readObject(tag));
		}
		this.load(sub);
	}

	/**
	 * Stores all five values as given; any of them may be null.
	 */
	public UpdateEvent(String identifier, String type, String timestamp, UserProfile user, GroupInfo4 group) {
		this.identifier = identifier;
		this.type = type;
		this.timestamp = timestamp;
		this.user = user;
		this.group = group;
	}
}
