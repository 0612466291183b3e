/*
 * Holds one notification record of four strings and converts it to and from MessageBuffer entries
 * and a plain map. Reading goes through readFields, either on the given buffer or, in the keyed
 * constructor, on a copy aimed at a nested value. Writing goes through writeFields, which
 * serialize calls. The persistence flag is kept as text: the boolean accessors translate it, while
 * readFields, writeFields, toMap and equals see the raw string.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CloudNotification extends DataModel {
	
	public static final String INFO_UPDATED_ACTION = "CLOUD_INFO_UPDATED";
	
	private String type;	
	private String notificationId;	
	private String timestamp;	
	// Stored as "ON" or "OFF"
	private String persistent;
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Type : ").append(this.type);
		sb.append(", NotificationId : ").append(this.notificationId);
		sb.append(", Timestamp : ").append(this.timestamp);
		sb.append(", Persistent : ").append(this.persistent);
		sb.append("\n");
		return sb.toString();
	}
	
	public String getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getNotificationId() {
		return notificationId;
	}
	
	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}
	
	/**
	 * True only for the exact string "ON". A null, "OFF" or any other text read from a buffer,
	 * such as "on", gives false.
	 */
	public boolean isPersistent() {
		if ("ON".equals(this.persistent)) {
	        return true;
		}
		else {
	        return false;
		}
	}
	
	public void setPersistent(boolean persistent) {
		if (persistent) {
	        this.persistent = "ON";
		}
		else {
	        this.persistent = "OFF";
		}
    }

	public CloudNotification(){
		
	}
	
	public CloudNotification(String type, String notificationId, String timestamp, boolean persistent){
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		if (persistent) {
	        this.persistent = "ON";
		}
		else {
	        this.persistent = "OFF";
		}
	}
	
	public CloudNotification(MessageBuffer buffer) throws Exception {
		readFields(buffer);
	}
	
	/**
	 * The fields sit under key in buffer. When encoded is true, the value there is text that
	 * becomes the copy's content; otherwise it is an object made the copy's current node.
	 * readFields then reads the copy, and any exception from these steps leaves the constructor.
	 */
	public CloudNotification(MessageBuffer buffer, String key, boolean encoded) throws Exception {
		MessageBuffer copy = buffer.copy();
		if (encoded) {
			copy.setContent(buffer.readText(key));
		}
		else {
			copy.setCurrent(buffer.readObject(key));
		}
		readFields(copy);
	} 
	
	/**
	 * Each key falls back to null. The id comes from "id", not "notificationId", and persistent is
	 * taken as raw text with no mapping to a boolean.
	 */
	private void readFields(MessageBuffer buffer){
		this.type = buffer.readString("type", null);
		this.notificationId = buffer.readString("id", null);
		this.timestamp = buffer.readString("timestamp", null);
		this.persistent = buffer.readString("persistent", null);
	}

	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("type", this.type);
		buffer.writeString("id", this.notificationId);
		buffer.writeString("timestamp", this.timestamp);
		buffer.writeString("persistent", this.persistent);
	}

	/**
	 * Null fields are left out, so a no-argument instance gives an empty map, while one built with
	 * the four-argument constructor always has a "persistent" entry.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> instance = new HashMap<String, Object>();
		if (this.type != null)
			instance.put("type", this.type);
		if (this.notificationId != null)
			instance.put("id", this.notificationId);
		if (this.timestamp != null)
			instance.put("timestamp", this.timestamp);
		if (this.persistent != null)
			instance.put("persistent", this.persistent);
		return instance;
	}

	/**
	 * The result is the text of the whole buffer after writeFields, not of these fields alone.
	 */
	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	@Override
	public CloudNotification parse(MessageBuffer buffer) throws Exception {
		return new CloudNotification(buffer);
	}
	
	/**
	 * Compares the raw persistent text, so null and "OFF" are unequal although isPersistent is
	 * false for both. hashCode uses the same four fields, so both must change together.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof CloudNotification)) {
			return false;
		}
		CloudNotification that = (CloudNotification) object;
		return (this.type == null ? that.type == null : this.type.equals(that.type)) &&
				(this.notificationId == null ? that.notificationId == null : this.notificationId.equals(that.notificationId)) &&
				(this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp)) &&
				(this.persistent == null ? that.persistent == null : this.persistent.equals(that.persistent)) ;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent);
	}
}
