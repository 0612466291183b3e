/*
 * Holds a notification with type, id, timestamp, a persistent flag and a nested CallInfo2 payload,
 * moved to and from a MessageBuffer. load reads the four strings and then the nested "data"
 * object. writeTo writes them back under the same keys, with the payload as a nested map. toMap
 * mirrors writeTo but leaves out null fields. The flag is stored as "ON" or "OFF", and
 * isPersistent reads it back.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneBusyNotification extends DataModel {

	private String type;
	private String notificationId;
	private String timestamp;
	/**
	 * Only "ON" or "OFF" when set through the constructor or setPersistent; load keeps the raw
	 * buffer string, which may be null.
	 */
	private String persistent;
	/**
	 * Nested payload; stays null when load cannot build it from the buffer.
	 */
	private CallInfo2 data;

	public final static String PHONE_BUSY_TYPE = "PHONE_BUSY";

	public PhoneBusyNotification() {
		super();
	}

	public PhoneBusyNotification(String type, String notificationId, String timestamp, boolean persistent, CallInfo2 data) {
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		if(persistent){
			this.persistent = "ON";
		}else{
			this.persistent = "OFF";
		}
		this.data = data;
	}

	/**
	 * The keyed value becomes the content text (serialized true) or the current object of
	 * buffer.copy(), and load reads every field from that copy.
	 */
	public PhoneBusyNotification(final MessageBuffer buffer, final String key, boolean serialized) throws Exception {
		final MessageBuffer buf = buffer.copy();
		if(serialized) {
			buf.setContent(buffer.readText(key));
		} else {
			buf.setCurrent(buffer.readObject(key));
		}
		load(buf);
	}

	public PhoneBusyNotification(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	/**
	 * Any missing string key becomes null. The payload is read last through CallInfo2's keyed
	 * constructor with serialized false, so it is expected as an object under "data", not as text.
	 */
	private void load(final MessageBuffer buffer) {
		type = buffer.readString("type", null);
		notificationId = buffer.readString("id", null);
		timestamp = buffer.readString("timestamp", null);
		persistent = buffer.readString("persistent", null);
		// a missing or unreadable data object leaves the field null
		try { data = new CallInfo2(buffer, "data", false); } catch (Exception e) {}
	}

	public void writeTo(final MessageBuffer buffer) throws Exception {
		buffer.writeString("type", type);
		buffer.writeString("id", notificationId);
		buffer.writeString("timestamp", timestamp);
		buffer.writeString("persistent", persistent);
		// Writing data as a map matches the object form that load reads with serialized false.
		if(data != null) buffer.writeMap("data", data.toMap());
	}

	@Override
	public String serialize(final MessageBuffer buffer) throws Exception {
		writeTo(buffer);
		return buffer.toString();
	}

	@Override
	public PhoneBusyNotification parse(final MessageBuffer buffer) throws Exception {
		return new PhoneBusyNotification(buffer);
	}

	@Override
	public String toString() {
		String sb = "";
		sb += "Type : " + this.type;
		sb += ", NotificationId : " + this.notificationId;
		sb += ", Timestamp : " + this.timestamp;
		sb += ", Persistent : " + this.persistent;
		sb += ", Data : " + this.data;
		sb += "\n";
		return sb;
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<String, Object>();
		if (type != null) map.put("type", type);
		if (notificationId != null) map.put("id", notificationId);
		if (timestamp != null) map.put("timestamp", timestamp);
		if (persistent != null) map.put("persistent", persistent);
		// Nests CallInfo2's own map, so the result is a map inside a map rather than a CallInfo2
		// instance.
		if (data != null) map.put("data", data.toMap());
		return map;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) return true;
		if (other instanceof PhoneBusyNotification == false) return false;
		final PhoneBusyNotification that = (PhoneBusyNotification) other;
		if (this.type == null ? that.type != null : !this.type.equals(that.type)) return false;
		if (this.notificationId == null ? that.notificationId != null : !this.notificationId.equals(that.notificationId)) return false;
		if (this.timestamp == null ? that.timestamp != null : !this.timestamp.equals(that.timestamp)) return false;
		if (this.persistent == null ? that.persistent != null : !this.persistent.equals(that.persistent)) return false;
		// Relies on CallInfo2.equals for the payload.
		if (this.data == null ? that.data != null : !this.data.equals(that.data)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, notificationId, timestamp, persistent, data);
	}

	public String getType() {
		return type;
	}

	public String getNotificationId() {
		return notificationId;
	}

	public boolean isPersistent() {
		// Only the exact text "ON" gives true; null and "OFF" both give false.
		if("ON".equals(persistent)){
			return true;
		}else{
			return false;
		}
	}

	public String getTimestamp() {
		return timestamp;
	}

	public CallInfo2 getData() {
		return data;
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

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setData(CallInfo2 data) {
		this.data = data;
	}

}
