/*
 * Carries a ring acknowledgement made of a type, an id, a timestamp, a persistent flag kept as
 * "ON" or "OFF", and an optional nested CallInfo. Values come in through the five-argument
 * constructor, the setters, or readFields from a buffer, read either directly or from a named
 * nested entry. They go out through writeFields into a buffer, which serialize wraps to return the
 * buffer's text, or through toMap. The notification id is stored under the key "id", not under its
 * field name, in both directions.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetRingAck extends DataModel{

	private String type;
	private String notificationId;
	private String timestamp;
	private String persistent;
	private CallInfo data;
	/**
	 * Public constant; nothing in this class assigns it to the type field, which is set only
	 * through the constructor, setType or the buffer.
	 */
	public static final String TYPE = "MEET_RING_ACK";
	

	@Override
	public MeetRingAck parse(final MessageBuffer buffer) throws Exception {
		return new MeetRingAck(buffer);
	}



	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	/**
	 * Adds only non-null fields and nests data as its own map; for example, with type "A",
	 * persistent "ON" and everything else null, the result is {type=A, persistent=ON}.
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
		if(data!=null) {
   			value.put("data", data.toMap());
   		}
		return value;
	}

	/**
	 * Writes the four strings on every call, null or not, but writes "data" only when present, as
	 * the map from CallInfo.toMap.
	 */
	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("type", type);
		buffer.writeString("id", notificationId);
		buffer.writeString("timestamp", this.timestamp);
		buffer.writeString("persistent", persistent);
		if(data!=null) {
   			buffer.writeMap("data", data.toMap());
   		}

	}

	public MeetRingAck(final MessageBuffer buffer) throws Exception {
		readFields(buffer);
	}
	
	/**
	 * With serialized true the named entry is read as text and set as the copy's content;
	 * otherwise it is read as an object and set as the copy's current node. Only the copy is
	 * repointed before readFields runs.
	 */
	public MeetRingAck(final MessageBuffer context, String name, boolean serialized) throws Exception {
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
	 * Only persistent is converted, to "ON" or "OFF"; the other arguments are stored as given,
	 * nulls included.
	 */
	public MeetRingAck(String type,String notificationId,String timestamp,boolean persistent,CallInfo data) {
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		if (persistent) {
			this.persistent = "ON";
		}
		else {
			this.persistent = "OFF";
		}
		this.data = data;
	
	}

	public MeetRingAck() {
	}
	
	/**
	 * Any exception while building CallInfo from the nested "data" object is swallowed, so a
	 * message without data still parses and data stays null.
	 */
	private void readFields(final MessageBuffer buffer) {
		this.type = buffer.readString("type", null);
		this.notificationId = buffer.readString("id", null);
		this.timestamp = buffer.readString("timestamp", null);
		this.persistent = buffer.readString("persistent", null);
		try {		
			this.data = new CallInfo(buffer, "data", false);
		}
		catch(Exception ex) {
			//ignore if CallInfo is not found.
		}
	}
	
	public String getType() {
		return this.type;
	}
	
	public void setType(String value) {
		this.type = value;
	}
	
	public CallInfo getData() {
		return this.data;
	}
	
	public void setData(CallInfo value) {
		this.data = value;
	}

	public String getNotificationId() {
		return this.notificationId;
	}
	
	public void setNotificationId(String value) {
		this.notificationId = value;
	}
	
	/**
	 * Returns true only when the stored text is exactly "ON", so a value read as null or as any
	 * other string counts as false.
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
	 * Compares all five fields with null-safe equality, matching the fields that hashCode hashes;
	 * data is compared through CallInfo.equals.
	 */
	@Override
	public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj instanceof MeetRingAck) {
        	MeetRingAck that = (MeetRingAck) obj;
            return (this.type == null ? that.type == null : this.type.equals(that.type))
                && (this.notificationId == null ? that.notificationId == null : this.notificationId.equals(that.notificationId))
				&& (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp))
				&& (this.persistent == null ? that.persistent == null : this.persistent.equals(that.persistent))
                && (this.data == null ? that.data == null : this.data.equals(that.data));
        }
        return false;
    }
	
	@Override
	public int hashCode() {
		return Objects.hash(type, notificationId, timestamp, persistent, data);
	}
	
	
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("Type : ").append(this.type);
		buffer.append(", NotificationId : ").append(this.notificationId);
		buffer.append(", Timestamp : ").append(this.timestamp);
		buffer.append(", Persistent : ").append(this.persistent);
		buffer.append(", Data : ").append(this.data);
		buffer.append("\n");
		return buffer.toString();
	}
}
