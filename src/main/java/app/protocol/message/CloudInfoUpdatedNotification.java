/*
 * Carries a cloud-info-updated notification as a typed event made only of four strings: type, id,
 * timestamp and the persistence flag. The buffer constructor reads them by key, and the field
 * constructor and the setters fill them in code. writeTo writes the same keys back in the same
 * order before flushing. Callers see persistence as a boolean, but it is stored as "ON" or "OFF".
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.TypedEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class CloudInfoUpdatedNotification extends TypedEvent {
	private String type;
	private String notificationId;
	private String timestamp;
	// Holds the raw wire value after decoding; isPersistent is true only for the exact text "ON",
	// so a missing key gives false.
	private String persistent;

	public CloudInfoUpdatedNotification () {
		super(553648160);
	}

	private void readFields (MessageBuffer buffer) {
		type = buffer.readString("type", null);
		// Stored as notificationId but read and written under the key "id".
		notificationId = buffer.readString("id", null);
		timestamp = buffer.readString("timestamp", null);
		persistent = buffer.readString("persistent", null);
	}

	public String getNotificationId () { return notificationId; }
	public boolean isPersistent () { return ("ON".equals(persistent))?true:false; }
	public String getTimestamp () { return timestamp; }
	public String getType () { return type; }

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
		return buffer.flush();
	}

	public CloudInfoUpdatedNotification (
		String type,
		String notificationId,
		String timestamp,
		boolean persistent
	) {
		super(553648160);
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		if (persistent) {
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}
	}
	public CloudInfoUpdatedNotification (MessageBuffer buffer) throws Exception {
		super(553648160, buffer);
		readFields(buffer);
	}

	@Override
	public String getTypeName () {
		return "CLOUD_INFO_UPDATED_NOTIFICATION";
	}
}
