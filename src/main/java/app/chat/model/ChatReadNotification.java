/*
 * Holds a chat-read notification that readFields fills from a MessageBuffer and that writeFields,
 * toMap or serialize write back out. The wire keys match the field names except notificationId,
 * which travels as "id". The persistent flag is kept as the string "ON" or "OFF": the boolean
 * setter and the constructor produce it, and isPersistent reads it back. The nested
 * UserActionMessage comes from the "data" object and is written back as its own map.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ChatReadNotification extends DataModel { 

	public static final String TYPE_CHAT_READ = "CHAT_READ";
	
	private String type;
	private String notificationId;
	private String timestamp;
	/**
	 * Kept as text. A value read from the buffer is stored exactly as read, so it may be something
	 * other than "ON" or "OFF".
	 */
	private String persistent;
	private UserActionMessage data;
	
	public ChatReadNotification() {
	}
	
	/**
	 * An absent key leaves its field null. If building the nested message throws, data stays null
	 * and the remaining fields are still read.
	 */
	private void readFields(MessageBuffer api) {
		this.type = api.readString("type", null);
		this.notificationId = api.readString("id", null);
		this.timestamp = api.readString("timestamp", null);
		this.persistent = api.readString("persistent", null);
		try {
			this.data = new UserActionMessage(api, "data", false);
		}catch(Exception ex) {}
	}
	
	public void setNotificationId(String param) {
		this.notificationId = param;
	}
	
	public void setPersistent(boolean param) {
		if(param) {
			this.persistent = "ON";
		}else {
			this.persistent = "OFF";
		}
	}
	
	public void setTimestamp(String param) {
		this.timestamp = param;
	}
	
	public void setType(String param) {
		this.type = param;
	}
	
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object instanceof ChatReadNotification) {
			ChatReadNotification that = (ChatReadNotification)object;
			// Null-safe comparison of all five fields, the same ones hashCode combines, so equal
			// objects hash alike.
			return (this.type == null ? that.type == null : this.type.equals(that.type)) &&
				(this.notificationId == null ? that.notificationId == null : this.notificationId.equals(that.notificationId)) &&
				(this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp)) &&
				(this.persistent == null ? that.persistent == null : this.persistent.equals(that.persistent)) &&
				(this.data == null ? that.data == null : this.data.equals(that.data));
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(type, notificationId, timestamp, persistent, data);
	}
	
	@Override
	public Map<String, Object> toMap() throws Exception {
		// Only non-null fields become entries, so a fresh notification gives an empty map.
		Map<String, Object> ret = new HashMap<>();
		if (this.type != null) {
			ret.put("type", this.type);
		}
		if (this.notificationId != null) {
			ret.put("id", this.notificationId);
		}
		if (this.timestamp != null) {
			ret.put("timestamp", this.timestamp);
		}
		if (this.persistent != null) {
			ret.put("persistent", this.persistent);
		}
		if (this.data != null) {
			ret.put("data", this.data.toMap());
		}

		return ret;
	}
	
	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	@Override
	public ChatReadNotification parse(MessageBuffer buffer) throws Exception {
		return new ChatReadNotification(buffer);
	}
	
	public UserActionMessage getData() {
		return this.data;
	}
	
	public String getNotificationId() {
		return this.notificationId;
	}
	
	@Override
	public String toString() {
		String res = "Type : " + type;
		res = res + ", NotificationId : " + notificationId;
		res = res + ", Timestamp : " + timestamp;
		res = res + ", Persistent : " + persistent;
		res = res + ", Data : " + data + "\n";
		return res;
	}
	
	public boolean isPersistent() {
		// Only the exact string "ON" counts, so null, "OFF" or "on" all give false.
		if("ON".equals(persistent)) {
			return true;
		}
		return false;
	}
	
	public String getTimestamp() {
		return this.timestamp;
	}
	
	public String getType() {
		return this.type;
	}

	/**
	 * Unlike toMap, the four strings are passed to writeString even when they are null. data is
	 * written only when it is set.
	 */
	public void writeFields(final MessageBuffer api) throws Exception {
		api.writeString("type", this.type);
		api.writeString("id", this.notificationId);
		api.writeString("timestamp", this.timestamp);
		api.writeString("persistent", this.persistent);
		if (this.data != null) {
			api.writeMap("data", this.data.toMap());
		}
	}
	
	public void setData(UserActionMessage param) {
		this.data = param;
	}
	
	public ChatReadNotification(MessageBuffer api) throws Exception {
		this.readFields(api);
	}
	
	/**
	 * Reads from a copy of api switched to the named field. With withSerialization the field's
	 * text becomes the copy's content; otherwise the field's object becomes its current node.
	 */
	public ChatReadNotification(MessageBuffer api, String fieldName, boolean withSerialization) throws Exception {
		MessageBuffer abuff = api.copy();
		if (withSerialization) {
			abuff.setContent(api.readText(fieldName));
		}else {
			abuff.setCurrent(api.readObject(fieldName));
		}
		readFields(abuff);
	}
	
	public ChatReadNotification(String type, String notificationId, String timestamp, boolean persistent, UserActionMessage data) {
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		if(persistent) {
			this.persistent = "ON";
		}else {
			this.persistent = "OFF";
		}
		this.data = data;
	}
}
