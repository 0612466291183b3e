/*
 * Carries one string under the key timestamp and converts it to and from a MessageBuffer. Reading
 * goes through load from either buffer constructor. Writing goes through toMap, which omits a null
 * value, or save, which always writes the key. The string is stored as given; nothing in this
 * class parses or formats it.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Timestamp extends DataModel {

	private String timestamp;

	public Timestamp() {
	}

	/**
	 * An absent key falls back to null.
	 */
	private void load(MessageBuffer buffer) {
		this.timestamp = buffer.readString("timestamp", null);
	}

	/**
	 * Two instances are equal when their strings are equal or both null, which matches the
	 * single-field hash in hashCode.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object instanceof Timestamp) {
			Timestamp o = (Timestamp) object;
			return (timestamp == null ? o.timestamp == null : timestamp.equals(o.timestamp));
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(timestamp);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> map = new HashMap<>();
		if (timestamp != null) {
			map.put("timestamp", timestamp);
		}
		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		save(buffer);
		return buffer.toString();
	}

	@Override
	public Timestamp parse(MessageBuffer buffer) throws Exception {
		return new Timestamp(buffer);
	}

	public String getTimestamp() {
		return timestamp;
	}

	@Override
	public String toString() {
		String result = "Timestamp : " + timestamp;
		result += "\n";
		return result;
	}

	public void save(final MessageBuffer buffer) throws Exception {
		buffer.writeString("timestamp", timestamp);
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public Timestamp(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	/**
	 * The value under key is taken as text when serialized is true, or as an object otherwise, and
	 * is set into a copy of buffer that load then reads from.
	 */
	public Timestamp(final MessageBuffer buffer, String key, boolean serialized) throws Exception {
		MessageBuffer copy = buffer.copy();
		if (serialized) {
			copy.setContent(buffer.readText(key));
		} else {
			copy.setCurrent(buffer.readObject(key));
		}
		load(copy);
	}

	public Timestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
