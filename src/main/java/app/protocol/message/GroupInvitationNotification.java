/*
 * Notification of a group invitation, carrying a type, an id, a timestamp, a persistence flag and
 * a UserContext payload. The flag is held as the string "ON" or "OFF" and exposed as a boolean
 * through getPersistent and setPersistent, so its encoded form stays a string. writeTo calls no
 * writeCommonFields step: it writes type, id, timestamp and persistent, then the optional data
 * map, and readFields reads the same keys back.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.TypedEvent;
import app.chat.model.UserContext;

public class GroupInvitationNotification extends TypedEvent {

	/**
	 * Notification id
	 */
	private String notificationId;

	/**
	 * Notification timestamp
	 */
	private String timestamp;

	/**
	 * Notification type
	 */
	private String type;

	/**
	 * Persistent notification
	 */
	private String persistent;

	/**
	 * Notification's data
	 */
	private UserContext data;

	public GroupInvitationNotification() {
		super(0x21000000);
	}

	public GroupInvitationNotification(final MessageBuffer buffer) throws Exception {
		super(0x21000000, buffer);
		readFields(buffer);
	}

	public GroupInvitationNotification(final String type, final String notificationId, final String timestamp,
	final boolean persistent, final UserContext data) {
		super(0x21000000);
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		// Converts the boolean to its encoded string: true becomes "ON" and false becomes "OFF".
		if (persistent) {
			this.persistent = "ON"; /* persitent */
		} else {
			this.persistent = "OFF"; /* persitent */
		}
		this.data = data;
	}

	public UserContext getData() {
		return this.data;
	}

	public String getNotificationId() {
		return this.notificationId;
	}

	public boolean getPersistent() {
		// Only the exact string "ON" counts as true; "OFF", null (for example from a decoded
		// message that lacks the key) or any other text such as "on" returns false.
		if ("ON".equals(this.persistent)) {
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

	@Override
	public String getTypeName() {
		return "GROUP_INVITATION_NOTIFICATION";
	}

	public void setData(final UserContext data) {
		this.data = data;
	}

	public void setNotificationId(final String notificationId) {
		this.notificationId = notificationId;
	}

	public void setPersistent(final boolean persistent) {
		if (persistent) {
			this.persistent = "ON"; /* persitent */
		} else {
			this.persistent = "OFF"; /* persitent */
		}
	}

	public void setTimestamp(final String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(final String type) {
		this.type = type;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		/* type */
		buffer.writeString("type", this.type);
		/* id */
		buffer.writeString("id", this.notificationId);
		/* timestamp */
		buffer.writeString("timestamp", this.timestamp);
		/* persistent */
		buffer.writeString("persistent", this.persistent);
		/* data */
		if (this.data != null) {
			buffer.writeMap("data", this.data.toMap());
		}
		return buffer.flush();
	}

	private void readFields(final MessageBuffer buffer) {
		this.type = buffer.readString("type", null); /* type */
		this.notificationId = buffer.readString("id", null); /* id */
		this.timestamp = buffer.readString("timestamp", null); /* timestamp */
		this.persistent = buffer.readString("persistent", null); /* persistent */
		// Only the payload is decoded inside a try block, so a failure leaves data null while the
		// four string fields already read keep their values.
		try {
			/* data */
			this.data = new UserContext(buffer, "data", false);
		} catch (final Exception e) {}
	}
}
