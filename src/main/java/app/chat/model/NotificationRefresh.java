/*
 * Carries a refresh notification made of a type, an id, a timestamp and a persistent flag kept as
 * "ON" or "OFF". Values enter through the four-argument constructor, the setters, or readFields
 * from a buffer, read either directly or from a named entry given as text or as an object.
 * writeFields puts them back into a buffer, serialize returns that buffer's text after writing,
 * and toMap builds a map of the non-null fields. The id travels under the key "id" rather than
 * under the field's name.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NotificationRefresh extends DataModel{

	private String type;
	private String notificationId;
	private String timestamp;
	private String persistent;
	/**
	 * Public constant; this class never copies it into the type field, so callers must pass the
	 * type explicitly.
	 */
	public static final String TYPE = "NOTIFICATION_REFRESH";
	

	@Override
	public NotificationRefresh parse(final MessageBuffer buffer) throws Exception {
		return new NotificationRefresh(buffer);
	}



	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	/**
	 * Keys appear only for non-null fields; a default-constructed instance after
	 * setPersistent(false) maps to {persistent=OFF}.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> value = new HashMap<String, Object>();
		if(type!=null) {
   			value.put("type", type);
   		}
		if(notificationId!=null) {
   			value.put("id", notificationId);
   		}
		if(this.timestamp!=null) {
   			value.put("timestamp", this.timestamp);
   		}
		if(persistent!=null) {
   			value.put("persistent", persistent);
   		}
		return value;
	}

	/**
	 * All four keys are written on every call, including null values; toMap, by contrast, drops
	 * nulls.
	 */
	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("type", type);
		buffer.writeString("id", notificationId);
		buffer.writeString("timestamp", this.timestamp);
		buffer.writeString("persistent", persistent);

	}

	public NotificationRefresh(final MessageBuffer buffer) throws Exception {
		readFields(buffer);
	}
	
	/**
	 * The copy is pointed at the named entry, as content read from text when serialized is true or
	 * as the current object otherwise, and fields are then read from the copy rather than from
	 * context.
	 */
	public NotificationRefresh(final MessageBuffer context, String name, boolean serialized) throws Exception {
		MessageBuffer buffer = context.copy();
		if(serialized) {
			buffer.setContent(context.readText(name));
		}

		else {
			buffer.setCurrent(context.readObject(name));
		}	
		readFields(buffer);
	}

	/**
	 * Converts persistent to "ON" or "OFF"; the string arguments are stored as given, null
	 * included.
	 */
	public NotificationRefresh(String type,String notificationId,String timestamp,boolean persistent) {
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

	public NotificationRefresh() {
	}
	
	/**
	 * Every field is assigned from the buffer with null as the default, so a field whose key gives
	 * no value ends up null.
	 */
	private void readFields(final MessageBuffer buffer) {
		this.type = buffer.readString("type", null);
		this.notificationId = buffer.readString("id", null);
		this.timestamp = buffer.readString("timestamp", null);
		this.persistent = buffer.readString("persistent", null);
	}
	
	public String getType() {
		return this.type;
	}
	
	public void setType(String value) {
		this.type = value;
	}
	
	public String getNotificationId() {
		return this.notificationId;
	}
	
	public void setNotificationId(String value) {
		this.notificationId = value;
	}
	
	/**
	 * True only for the exact text "ON"; null from a missing key reads as false.
	 */
	public boolean isPersistent() {
		if ("ON".equals(persistent)) {
			return true;
		} else {
			return false;
		}
		
	}
	
	public void setPersistent(boolean value) {
		if (value) {
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}
		
	}

	public String getTimestamp() {
		return this.timestamp;
	}
	
	public void setTimestamp(String value) {
		this.timestamp = value;
	}
	
	/**
	 * Null-safe comparison of all four stored strings, the same fields hashCode combines.
	 */
	@Override
	public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj instanceof NotificationRefresh) {
        	NotificationRefresh that = (NotificationRefresh) obj;
            return (this.type == null ? that.type == null : this.type.equals(that.type))
                && (this.notificationId == null ? that.notificationId == null : this.notificationId.equals(that.notificationId))
				&& (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp))
				&& (this.persistent == null ? that.persistent == null : this.persistent.equals(that.persistent));
        }
        return false;
    }
	
	@Override
	public int hashCode() {
		return Objects.hash(type, notificationId, timestamp, persistent);
	}
	
	
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("Type : ").append(this.type);
		buffer.append(", NotificationId : ").append(this.notificationId);
		buffer.append(", Timestamp : ").append(this.timestamp);
		buffer.append(", Persistent : ").append(this.persistent);
		buffer.append("\n");
		return buffer.toString();
	}
}
