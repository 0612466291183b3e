/*
 * Holds a notification's type, id and persistent flag, and moves them between fields and a
 * MessageBuffer. The buffer constructors fill the fields through load. writeTo and serialize write
 * them back under the same keys "type", "id" and "persistent". toMap gives those keys with null
 * fields left out. The flag is kept as the text "ON" or "OFF", so it is written as-is, and
 * isPersistent turns it back into a boolean.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ColumnSets extends DataModel {

	private String type;
	private String notificationId;
	/**
	 * Kept as text rather than boolean. The boolean constructor and setPersistent store only "ON"
	 * or "OFF", but load keeps whatever string the buffer holds, including null.
	 */
	private String persistent;

	public static final String AGENDA_REFRESH_TYPE = "AGENDA_REFRESH";

	public ColumnSets() {
		super();
	}

	public ColumnSets(String type, String notificationId, boolean persistent) {
		this.type = type;
		this.notificationId = notificationId;
		if(persistent){
			this.persistent = "ON";
		}else{
			this.persistent = "OFF";
		}
	}

	/**
	 * Reads from buffer.copy(). With serialized true, the value under key is read as text and set
	 * as the copy's content; otherwise it is read as an object and made the copy's current value.
	 * load then reads the fields from that copy.
	 */
	public ColumnSets(final MessageBuffer buffer, final String key, boolean serialized) throws Exception {
		final MessageBuffer buf = buffer.copy();
		if(serialized) {
			buf.setContent(buffer.readText(key));
		} else {
			buf.setCurrent(buffer.readObject(key));
		}
		load(buf);
	}

	public ColumnSets(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	private void load(final MessageBuffer buffer) {
		type = buffer.readString("type", null);
		notificationId = buffer.readString("id", null);
		persistent = buffer.readString("persistent", null);
	}

	public void writeTo(final MessageBuffer buffer) throws Exception {
		buffer.writeString("type", type);
		buffer.writeString("id", notificationId);
		buffer.writeString("persistent", persistent);
	}

	@Override
	public String serialize(final MessageBuffer buffer) throws Exception {
		writeTo(buffer);
		// Returns the buffer's text after writeTo, so the result also holds anything the buffer
		// already contained.
		return buffer.toString();
	}

	@Override
	public ColumnSets parse(final MessageBuffer buffer) throws Exception {
		return new ColumnSets(buffer);
	}

	@Override
	public String toString() {
		String sb = "";
		sb += "Type : " + this.type;
		sb += ", NotificationId : " + this.notificationId;
		sb += ", Persistent : " + this.persistent;
		sb += "\n";
		return sb;
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<String, Object>();
		if (type != null) map.put("type", type);
		if (notificationId != null) map.put("id", notificationId);
		if (persistent != null) map.put("persistent", persistent);
		return map;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) return true;
		if (other instanceof ColumnSets == false) return false;
		final ColumnSets that = (ColumnSets) other;
		if (this.type == null ? that.type != null : !this.type.equals(that.type)) return false;
		if (this.notificationId == null ? that.notificationId != null : !this.notificationId.equals(that.notificationId)) return false;
		// Compares the raw strings, so an instance with persistent null is not equal to one
		// holding "OFF", even though isPersistent is false for both.
		if (this.persistent == null ? that.persistent != null : !this.persistent.equals(that.persistent)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, notificationId, persistent);
	}

	public String getType() {
		return type;
	}

	public String getNotificationId() {
		return notificationId;
	}

	public boolean isPersistent() {
		// Only the exact text "ON" counts; "OFF", null or a lowercase "on" from a buffer all give
		// false.
		if("ON".equals(persistent)){
			return true;
		}else{
			return false;
		}
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}

	public void setPersistent(boolean persistent) {
		if(persistent){
			this.persistent = "ON";
		}else{
			this.persistent = "OFF";
		}
	}

}
