/*
 * Phone-ring notification carrying a type, an id, a timestamp, a persistence flag and a
 * CallMessage payload. The flag is stored as the string "ON" or "OFF", and getPersistent and
 * setPersistent convert it to and from a boolean. writeTo writes the four strings and then the
 * optional "data" map with no shared-field step, and readFields reads the same keys in the same
 * order.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.TypedEvent;
import app.chat.model.CallMessage;

public class PhoneRingNotification extends TypedEvent {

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
	private CallMessage data;

	public PhoneRingNotification() {
		super(0x21000021);
	}

	public PhoneRingNotification(final MessageBuffer buffer) throws Exception {
		super(0x21000021, buffer);
		readFields(buffer);
	}

	public PhoneRingNotification(final String type, final String notificationId, final String timestamp,
	final boolean persistent, final CallMessage data) {
		super(0x21000021);
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		// Maps the boolean to the stored string: true gives "ON" and false gives "OFF";
		// setPersistent uses the same mapping.
		if (persistent) {
			this.persistent = "ON"; /* persitent */
		} else {
			this.persistent = "OFF"; /* persitent */
		}
		this.data = data;
	}

	public CallMessage getData() {
		return this.data;
	}

	public String getNotificationId() {
		return this.notificationId;
	}

	public boolean getPersistent() {
		// Matching is exact and case-sensitive, so a missing value (null) or "on" both read as
		// false.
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
		return "PHONE_RING_NOTIFICATION";
	}

	public void setData(final CallMessage data) {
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
		// The four strings are read outside this try, so if the CallMessage cannot be built they
		// are kept and only data stays null.
		try {
			/* data */
			this.data = new CallMessage(buffer, "data", false);
		} catch (final Exception e) {}
	}
}
