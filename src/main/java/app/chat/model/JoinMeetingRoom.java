/*
 * Holds one room-join message: an id, a type string, a timestamp, an active user, a passive user
 * and a group context. The buffer constructors fill the fields through readFields. Output goes two
 * ways: toMap builds a plain map, and serialize runs writeFields and returns the buffer's text.
 * Both output paths use the keys that readFields reads, including "pasive_subject" for the passive
 * user, and nested parts are emitted as their own maps.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class JoinMeetingRoom extends DataModel {

	/**
	 * Message type tag for this model. readFields never compares the type it reads against this
	 * value, so the type field holds whatever the message carries.
	 */
	public static final String TYPE = "JOINS_MEETING_ROOM";

	private String identifier;
	private String type;
	private String timestamp;
	private UserProfile activeUser;
	private UserProfile passiveUser;
	private GroupSbcodeUsers context;

	public JoinMeetingRoom() {
	}

	public JoinMeetingRoom(final String identifier, final String type, final String timestamp,
			final UserProfile activeUser, final UserProfile passiveUser, final GroupSbcodeUsers context) {
		this.identifier = identifier;
		this.type = type;
		this.timestamp = timestamp;
		this.activeUser = activeUser;
		this.passiveUser = passiveUser;
		this.context = context;
	}

	/**
	 * The three strings are read first, each falling back to null when absent. Each nested part
	 * then gets its own try block, so an unreadable "active_subject" does not stop
	 * "pasive_subject" or "context" from being read.
	 */
	private void readFields(final MessageBuffer buffer) {
		identifier = buffer.readString("id", null);
		type = buffer.readString("type", null);
		timestamp = buffer.readString("timestamp", null);
		// nested objects are optional; missing ones stay null
		try {
			activeUser = new UserProfile(buffer, "active_subject", false);
		} catch (Exception e) {
		}
		try {
			passiveUser = new UserProfile(buffer, "pasive_subject", false);
		} catch (Exception e) {
		}
		try {
			context = new GroupSbcodeUsers(buffer, "context", false);
		} catch (Exception e) {
		}
	}

	public void setActiveUser(UserProfile activeUser) {
		this.activeUser = activeUser;
	}

	public void setContext(GroupSbcodeUsers context) {
		this.context = context;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setPassiveUser(UserProfile passiveUser) {
		this.passiveUser = passiveUser;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public boolean equals(final Object object) {
		if (this == object) {
			return true;
		}
		if (object instanceof JoinMeetingRoom) {
			final JoinMeetingRoom other = JoinMeetingRoom.class.cast(object);

			// Every field is compared with null-aware equality: two nulls match, but a null
			// against a value does not. hashCode hashes the same six fields, so equal objects hash
			// equally.
			if ((identifier == null) ? (other.identifier != null) : (!identifier.equals(other.identifier))) {
				return false;
			}

			if ((type == null) ? (other.type != null) : (!type.equals(other.type))) {
				return false;
			}

			if ((timestamp == null) ? (other.timestamp != null) : (!timestamp.equals(other.timestamp))) {
				return false;
			}

			if ((activeUser == null) ? (other.activeUser != null) : (!activeUser.equals(other.activeUser))) {
				return false;
			}

			if ((passiveUser == null) ? (other.passiveUser != null) : (!passiveUser.equals(other.passiveUser))) {
				return false;
			}

			if ((context == null) ? (other.context != null) : (!context.equals(other.context))) {
				return false;
			}

			else {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(identifier, type, timestamp, activeUser, passiveUser, context);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		// Only non-null fields become entries, and nested parts are added as their own maps. For
		// example, an object with only an id set yields a one-entry map.
		final Map<String, Object> map = new HashMap<>();

		if (identifier != null) {
			map.put("id", identifier);
		}
		if (type != null) {
			map.put("type", type);
		}
		if (timestamp != null) {
			map.put("timestamp", timestamp);
		}
		if (activeUser != null) {
			map.put("active_subject", activeUser.toMap());
		}
		if (passiveUser != null) {
			map.put("pasive_subject", passiveUser.toMap());
		}
		if (context != null) {
			map.put("context", context.toMap());
		}

		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		// Writes into the caller's buffer as a side effect and returns that buffer's text.
		writeFields(buffer);
		return buffer.toString();
	}

	@Override
	public JoinMeetingRoom parse(MessageBuffer buffer) throws Exception {
		// Builds a new instance from the buffer and leaves this one untouched, so even an empty
		// instance can serve as the parser.
		return new JoinMeetingRoom(buffer);
	}

	public UserProfile getActiveUser() {
		return activeUser;
	}

	public GroupSbcodeUsers getContext() {
		return context;
	}

	@Override
	public String toString() {
		String output = "";
		output += "Identifier : " + identifier;
		output += ", Type : " + type;
		output += ", Timestamp : " + timestamp;
		output += ", ActiveUser : " + activeUser;
		output += ", PassiveUser : " + passiveUser;
		output += ", Context : " + context;
		return output + "\n";
	}

	public String getIdentifier() {
		return identifier;
	}

	public UserProfile getPassiveUser() {
		return passiveUser;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	/**
	 * Unlike toMap, this writes the three strings even when they are null. Nested parts are
	 * written, as maps from their toMap, only when set.
	 */
	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("id", identifier);
		buffer.writeString("type", type);
		buffer.writeString("timestamp", timestamp);
		if (activeUser != null) {
			buffer.writeMap("active_subject", activeUser.toMap());
		}
		if (passiveUser != null) {
			buffer.writeMap("pasive_subject", passiveUser.toMap());
		}
		if (context != null) {
			buffer.writeMap("context", context.toMap());
		}
	}

	public JoinMeetingRoom(final MessageBuffer buffer) throws Exception {
		readFields(buffer);
	}

	// Reads the nested object stored under key, either as serialized text or as an object
	public JoinMeetingRoom(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
		// The nested content under key is placed on the buffer returned by copy(). readFields then
		// looks up "id" and its other keys inside that nested object rather than in the outer
		// message.
		MessageBuffer copied = buffer.copy();
		if (serialized) {
			copied.setContent(buffer.readText(key));
		}

		else {
			copied.setCurrent(buffer.readObject(key));
		}
		readFields(copied);
	}
}
