/*
 * Models a newsfeed check message: a type, a notification id, a timestamp and an on/off
 * persistence flag. The flag is stored as the string "ON" or "OFF", so it travels through the
 * buffer and the map like the other strings. isPersistent turns it back into a boolean. Reading
 * goes through readFields from the buffer constructors. Writing goes through writeFields via
 * serialize, or through toMap.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NewsfeedCheck extends DataModel {

	public static final String TYPE = "NEWSFEED_CHECK";

	private String type;
	private String notificationId;
	private String timestamp;
	/**
	 * Kept as text rather than a boolean. The boolean constructor and setPersistent store only
	 * "ON" or "OFF", but readFields keeps whatever string the message has, or null when the key is
	 * absent.
	 */
	private String persistent;

	public NewsfeedCheck() {
	}

	public NewsfeedCheck(final String type, final String notificationId, final String timestamp,
			final boolean persistent) {
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		// true becomes "ON" and false becomes "OFF", the same mapping setPersistent uses.
		if (persistent) {
			this.persistent = "ON";
		}

		else {
			this.persistent = "OFF";
		}
	}

	private void readFields(final MessageBuffer buffer) {
		type = buffer.readString("type", null);
		// The notification id lives under the key "id", which toMap and writeFields use as well.
		notificationId = buffer.readString("id", null);
		timestamp = buffer.readString("timestamp", null);
		persistent = buffer.readString("persistent", null);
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
		if (object instanceof NewsfeedCheck) {
			final NewsfeedCheck other = NewsfeedCheck.class.cast(object);

			if ((type == null) ? (other.type != null) : (!type.equals(other.type))) {
				return false;
			}

			if ((notificationId == null) ? (other.notificationId != null)
					: (!notificationId.equals(other.notificationId))) {
				return false;
			}

			if ((timestamp == null) ? (other.timestamp != null) : (!timestamp.equals(other.timestamp))) {
				return false;
			}

			// Compares the stored strings, not isPersistent. So "OFF" and null are not equal, even
			// though isPersistent returns false for both.
			if ((persistent == null) ? (other.persistent != null) : (!persistent.equals(other.persistent))) {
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
		return Objects.hash(type, notificationId, timestamp, persistent);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<>();

		if (type != null) {
			map.put("type", type);
		}
		if (notificationId != null) {
			map.put("id", notificationId);
		}
		if (timestamp != null) {
			map.put("timestamp", timestamp);
		}
		// Nulls are skipped here, so a check read from a message without "persistent" produces a
		// map with no such entry.
		if (persistent != null) {
			map.put("persistent", persistent);
		}

		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}

	@Override
	public NewsfeedCheck parse(MessageBuffer buffer) throws Exception {
		return new NewsfeedCheck(buffer);
	}

	public String getNotificationId() {
		return notificationId;
	}

	public boolean isPersistent() {
		// Only the exact string "ON" counts as persistent; null, "OFF" and "on" all give false.
		// Calling equals on the literal keeps a null field from throwing.
		if ("ON".equals(persistent)) {
			return true;
		}

		else {
			return false;
		}
	}

	@Override
	public String toString() {
		String output = "";
		output += "Type : " + type;
		output += ", NotificationId : " + notificationId;
		output += ", Timestamp : " + timestamp;
		output += ", Persistent : " + persistent;
		return output + "\n";
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("type", type);
		buffer.writeString("id", notificationId);
		buffer.writeString("timestamp", timestamp);
		// The flag is written as its stored string, so a value read from a message goes back out
		// unchanged.
		buffer.writeString("persistent", persistent);
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public void setPersistent(boolean persistent) {
		if (persistent) {
			this.persistent = "ON";
		}

		else {
			this.persistent = "OFF";
		}
	}

	public NewsfeedCheck(final MessageBuffer buffer) throws Exception {
		readFields(buffer);
	}

	// Reads the nested object stored under key, either as serialized text or as an object
	public NewsfeedCheck(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
		// readFields then reads "type", "id" and the other keys from the object stored under key
		// instead of from the outer message.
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
