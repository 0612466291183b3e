/*
 * Models a call-ended notification with a type, an id, a timestamp, a persistent switch and call
 * details. Unlike the channel responses it extends TypedEvent under id 553648158 and writes no
 * common fields. writeTo emits the four string fields, then the "data" map when it is set, and
 * flushes. The persistent flag travels as "ON" or "OFF" and is exposed as a boolean.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.CallInfo5;
import app.event.TypedEvent;

/*
	Notification that a meeting call has ended.

	type - semantic type of the notification
	id - id of the event
	timestamp - event timestamp
	persistent - ON/OFF
	data - call details
*/
public class MeetEndCallNotification extends TypedEvent {
	private String type;
	/**
	 * Maps to the wire key "id", both when reading and when writing.
	 */
	private String notificationId;
	private String timestamp;
	private String persistent; //boolean
	private CallInfo5 data;
	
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
	
	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Any stored value other than "ON", including null from a message that lacks the key, reads as
	 * false.
	 */
	public boolean isPersistent() {
		if("ON".equals(persistent)){
			return true;
		} else
			return false;
	}

	public void setPersistent(boolean persistent) {
        if (persistent)
            this.persistent = "ON";
        else
            this.persistent = "OFF";
	}
	
	public CallInfo5 getData() {
		return data;
	}

	public void setData(CallInfo5 data) {
		this.data = data;
	}

	/**
	 * This reader declares no checked exception. Only the call-details parse is guarded, so a bad
	 * "data" entry leaves data null while the plain fields still load.
	 */
	private void readFields(MessageBuffer mb) {
		type = mb.readString("type", null);
		notificationId = mb.readString("id", null);
		timestamp = mb.readString("timestamp", null);
		persistent = mb.readString("persistent", null);
        try
        {
            data = new CallInfo5(mb, "data", false);
        }
        catch(Exception ignored) {}
	}

	public MeetEndCallNotification() {
        super(553648158);
	}
	
	public MeetEndCallNotification(String type_, String notificationId_, String timestamp_, boolean persistent_, CallInfo5 data_) {
        super(553648158);
		type = type_;
		notificationId = notificationId_;
		timestamp = timestamp_;
        if (persistent_)
            persistent = "ON";
        else
            persistent = "OFF";
		data = data_;
	}
	
    public MeetEndCallNotification(MessageBuffer mb) throws Exception {
        super(553648158, mb);
		readFields(mb);
	}
	
	@Override
	public int writeTo(final MessageBuffer mb) throws Exception {
		mb.writeString("type", type);
		mb.writeString("id", notificationId);
		mb.writeString("timestamp", timestamp);
		mb.writeString("persistent", persistent);
        if (data != null) {
            mb.writeMap("data", data.toMap());
        }
        return mb.flush();
	}
	@Override
	public String getTypeName() {
		return "MEET_END_CALL_NOTIFICATION";
	}
}
