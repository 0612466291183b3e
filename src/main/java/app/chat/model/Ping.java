/*
 * Represents a ping between two users: an id, a type string, a timestamp, a sender profile and a
 * receiver profile. The sender is stored under "active_subject" and the receiver under
 * "pasive_subject", the same keys JoinMeetingRoom uses for its two users. readFields fills the
 * fields from a buffer, and writeFields and toMap emit them. equals and hashCode both cover all
 * five fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Ping extends DataModel {

	/**
	 * Message type tag for pings. readFields does not check the type it reads against this value.
	 */
	public static final String TYPE = "PING";

	private String identifier;
	private String type;
	private String timestamp;
	private UserProfile sender;
	private UserProfile receiver;

	public Ping() {
	}

	public Ping(final String identifier, final String type, final String timestamp, final UserProfile sender,
			final UserProfile receiver) {
		this.identifier = identifier;
		this.type = type;
		this.timestamp = timestamp;
		this.sender = sender;
		this.receiver = receiver;
	}

	/**
	 * The strings are read before either profile, so a failure while reading a nested profile
	 * cannot affect them. Each profile also has its own try block, so an unreadable sender still
	 * lets the receiver be read.
	 */
	private void readFields(final MessageBuffer buffer) {
		identifier = buffer.readString("id", null);
		type = buffer.readString("type", null);
		timestamp = buffer.readString("timestamp", null);
		// nested objects are optional; missing ones stay null
		try {
			sender = new UserProfile(buffer, "active_subject", false);
		} catch (Exception e) {
		}
		try {
			receiver = new UserProfile(buffer, "pasive_subject", false);
		} catch (Exception e) {
		}
	}

	public void setReceiver(UserProfile receiver) {
		this.receiver = receiver;
	}

	public void setSender(UserProfile sender) {
		this.sender = sender;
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
		if (object instanceof Ping) {
			final Ping other = Ping.class.cast(object);

			// Sender is compared only with sender and receiver only with receiver. For example,
			// two pings with the same id, type and timestamp but swapped users are not equal.
			if ((identifier == null) ? (other.identifier != null) : (!identifier.equals(other.identifier))) {
				return false;
			}

			if ((type == null) ? (other.type != null) : (!type.equals(other.type))) {
				return false;
			}

			if ((timestamp == null) ? (other.timestamp != null) : (!timestamp.equals(other.timestamp))) {
				return false;
			}

			if ((sender == null) ? (other.sender != null) : (!sender.equals(other.sender))) {
				return false;
			}

			if ((receiver == null) ? (other.receiver != null) : (!receiver.equals(other.receiver))) {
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
		return Objects.hash(identifier, type, timestamp, sender, receiver);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<>();

		// A ping with only an id and a sender yields two entries: "id", and "active_subject"
		// holding the sender's map.
		if (identifier != null) {
			map.put("id", identifier);
		}
		if (type != null) {
			map.put("type", type);
		}
		if (timestamp != null) {
			map.put("timestamp", timestamp);
		}
		if (sender != null) {
			map.put("active_subject", sender.toMap());
		}
		if (receiver != null) {
			map.put("pasive_subject", receiver.toMap());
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
	public Ping parse(MessageBuffer buffer) throws Exception {
		// Returns a new Ping built from the buffer; this instance is not changed.
		return new Ping(buffer);
	}

	public String getIdentifier() {
		return identifier;
	}

	public UserProfile getReceiver() {
		return receiver;
	}

	@Override
	public String toString() {
		String output = "";
		output += "Identifier : " + identifier;
		output += ", Type : " + type;
		output += ", Timestamp : " + timestamp;
		output += ", Sender : " + sender;
		output += ", Receiver : " + receiver;
		return output + "\n";
	}

	public UserProfile getSender() {
		return sender;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	/**
	 * The strings are written even when null, unlike in toMap. Each profile is written as a map
	 * only when set.
	 */
	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("id", identifier);
		buffer.writeString("type", type);
		buffer.writeString("timestamp", timestamp);
		if (sender != null) {
			buffer.writeMap("active_subject", sender.toMap());
		}
		if (receiver != null) {
			buffer.writeMap("pasive_subject", receiver.toMap());
		}
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public Ping(final MessageBuffer buffer) throws Exception {
		readFields(buffer);
	}

	// Reads the nested object stored under key, either as serialized text or as an object
	public Ping(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
		// The object under key becomes the content of the buffer returned by copy(), so readFields
		// looks up "id", "active_subject" and the other keys inside it.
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
