/*
 * Pushed notice of an incoming meeting ring, holding a type, an id, a timestamp, a persistence
 * flag and an optional CallInvite body. As a TypedEvent it writes only its own keys, with no
 * common fields, and keeps the flag as the string "ON" or "OFF", exposed as a boolean by
 * isPersistent and setPersistent.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.CallInvite;
import app.event.TypedEvent;

public class MeetRingNotification extends TypedEvent {
	private String type;
	private String notificationId;
	private String timestamp;
	/**
	 * Setters store only "ON" or "OFF", but a value read from a buffer is kept as received.
	 */
	private String persistent;
	private CallInvite payload;
	
	public MeetRingNotification() {
		super(553648155);
	}
	
	private void readFields(MessageBuffer buffer) {
		type = buffer.readString("type", null);
		// Read from the key "id", not the field name; writeTo uses the same key, so both must
		// change together.
		notificationId = buffer.readString("id", null);
		timestamp = buffer.readString("timestamp", null);
		persistent = buffer.readString("persistent", null);
		try {
			payload = new CallInvite(buffer, "data", false);
		} catch (Exception e) {
			// an unreadable payload leaves it unset
		}
	}
	
	public CallInvite getPayload() {
		return payload;
	}
	
	public String getNotificationId() {
		return notificationId;
	}
	
	public boolean isPersistent() {
		// Only the exact string "ON" counts: null, "OFF", "on" or anything else gives false.
		if("ON".equals(this.persistent)) {
			return true;
		} else {
			return false;
		}
	}
	
	public String getTimestamp() {
		return timestamp;
	}
	
	public String getType() {
		return type;
	}
	
	public void setPayload(CallInvite data) {
		payload = data;
	}
	
	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}
	
	public void setPersistent(boolean persistent) {
		if(persistent) {
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}
	}
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		buffer.writeString("type", type);
		buffer.writeString("id", notificationId);
		buffer.writeString("timestamp", timestamp);
		// The raw string is written, so an unexpected value read earlier is echoed back unchanged.
		buffer.writeString("persistent", persistent);
		if(payload != null) {
			buffer.writeMap("data", payload.toMap());
		}
		return buffer.flush();
	}
	
	public MeetRingNotification(String type, String notificationId, String timestamp, boolean persistent, CallInvite data) {
		super(553648155);
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		if(persistent) {
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}
		this.payload = data;
	}
	
	public MeetRingNotification(MessageBuffer buffer) throws Exception {
		super(553648155, buffer);
		readFields(buffer);
	}

	@Override
	public String getTypeName() {
		return "MEET_RING_NOTIFICATION";
	}
}
