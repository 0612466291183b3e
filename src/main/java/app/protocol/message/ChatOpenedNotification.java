/*
 * Carries a chat-opened notification as a typed event. The buffer constructor fills the fields
 * from named keys, while the field constructor and the setters fill them in code. writeTo puts
 * them back under the same keys and then flushes. The persistence flag is kept as the text "ON" or
 * "OFF", so it goes over the wire as a string while callers see a boolean. The nested data object
 * is optional: a failed read leaves it null, and writeTo then leaves out the "data" key.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.SbcodeTimestamp;
import app.event.TypedEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class ChatOpenedNotification extends TypedEvent {
	private String type;
	private String notificationId;
	private String timestamp;
	// Raw wire text; only the exact value "ON" counts as persistent, so null, "OFF" or "on" all
	// read as false.
	private String persistent;
	private SbcodeTimestamp data;

	public ChatOpenedNotification () {
		super(553648154);
	}

	private void readFields (MessageBuffer buffer) {
		type = buffer.readString("type", null);
		// The field is notificationId, but the wire key is "id" for both reading and writing.
		notificationId = buffer.readString("id", null);
		timestamp = buffer.readString("timestamp", null);
		persistent = buffer.readString("persistent", null);
		try {
			data = new SbcodeTimestamp(buffer, "data", false);
		} catch (Exception e) {
			// missing or not convertible
		}
	}

	public SbcodeTimestamp getData () { return data; }
	public String getNotificationId () { return notificationId; }
	public boolean isPersistent () { return ("ON".equals(persistent))?true:false; }
	public String getTimestamp () { return timestamp; }
	public String getType () { return type; }

	public void setData (SbcodeTimestamp v) {
		data = v;
	}

	public void setNotificationId (String v) {
		notificationId = v;
	}

	public void setPersistent (boolean flag) {
		if (flag) {
			persistent = "ON";
		} else {
			persistent = "OFF";
		}
	}

	public void setTimestamp (String v) {
		timestamp = v;
	}

	public void setType (String v) {
		type = v;
	}

	@Override
	public int writeTo (final MessageBuffer buffer) throws Exception {
		buffer.writeString("type", type);
		buffer.writeString("id", notificationId);
		buffer.writeString("timestamp", timestamp);
		buffer.writeString("persistent", persistent);
		final SbcodeTimestamp fData = data;
		if (fData != null) buffer.writeMap("data", fData.toMap());
		return buffer.flush();
	}

	public ChatOpenedNotification (
		String type,
		String notificationId,
		String timestamp,
		boolean persistent,
		SbcodeTimestamp data
	) {
		super(553648154);
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		if (persistent) {
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}
		this.data = data;
	}
	public ChatOpenedNotification (MessageBuffer buffer) throws Exception {
		super(553648154, buffer);
		readFields(buffer);
	}

	@Override
	public String getTypeName () {
		return "CHAT_OPENED_NOTIFICATION";
	}
}
