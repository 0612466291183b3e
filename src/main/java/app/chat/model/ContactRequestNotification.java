package app.chat.model;

import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Notification of a contact request.
 */
public class ContactRequestNotification extends app.api.contract.DataModel {

	/**
	 * All fields start null. persistent is null too, so isPersistent returns false.
	 */
	public ContactRequestNotification() {
		super();
	}
	
	/**
	 * Reads the fields of this resource from the given buffer.
	 *
	 * @param messagebuffer the buffer to read from
	 */
	private void readFrom(final MessageBuffer messagebuffer) {
		
		//type
		this.type = messagebuffer.readString("type", null);
		
		//id
		this.notificationId = messagebuffer.readString("id", null);
		
		//timestamp
		this.timestamp = messagebuffer.readString("timestamp", null);
		
		//persistent
		this.persistent = messagebuffer.readString("persistent", null);
		
		//data
		try {
			// The payload is always read as a UserProfileMessage. Any exception is dropped and
			// leaves data null, while the four strings read before it are kept.
			this.data = new UserProfileMessage(messagebuffer, "data", false);
		} catch(final Exception e) { /**ignored**/ }
		
	}
	
	
	/**
	 * <p> Returns if the given object is equals to this one. </p>
	 *
	 * @param object The object to compare.
	 */
	@Override
	public boolean equals(final java.lang.Object object) {
		if(this == object) {
			return true;
		}
		if(object instanceof ContactRequestNotification) {
			final var other = (ContactRequestNotification) object;
			// All five fields must match, and null equals only null. persistent is compared as a
			// raw string, so "on" and "ON" differ.
			return (this.type == null ? other.type == null : this.type.equals(other.type)) &&
							   (this.notificationId == null ? other.notificationId == null : this.notificationId.equals(other.notificationId)) &&
							   (this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp)) &&
							   (this.persistent == null ? other.persistent == null : this.persistent.equals(other.persistent)) &&
							   (this.data == null ? other.data == null : this.data.equals(other.data));
		}
		return false;
	}
	
	/**
	 * <p> Calculates and returns the hash code of the object. </p>
	 */
	@Override
	public int hashCode() {
		// Hashes the same five fields that equals compares, so the two must change together.
		return Objects.hash(this.type, this.notificationId, this.timestamp, this.persistent, this.data);
	}
	
	/**
	 * Returns the contents of this resource as a map.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final java.util.Map<String, Object> output = new HashMap<>();
		if(this.type != null) {
			output.put("type", this.type);
		}
		if(this.notificationId != null) {
			output.put("id", this.notificationId);
		}
		if(this.timestamp != null) {
			output.put("timestamp", this.timestamp);
		}
		if(this.persistent != null) {
			output.put("persistent", this.persistent);
		}
		if(this.data != null) {
			// Null fields are left out. The payload goes in as its own map.
			output.put("data", this.data.toMap());
		}
		return output;
	}
	
	/**
	 * Writes the contents of this resource into the given buffer and returns the buffer as a string.
	 *
	 * @param messagebuffer The message buffer to use for serialization.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	@Override
	public String serialize(final MessageBuffer messagebuffer) throws Exception {
		// Writes into the caller's buffer and then returns that buffer's text.
		this.writeTo(messagebuffer);
		return messagebuffer.toString();
	}
	
	
	/**
	 * Processes given data buffer to construct an object.
	 *
	 * @param messagebuffer The data buffer to parse the content.
	 *
	 * @throws Exception if any exception occurs.
	 */
	@Override
	public ContactRequestNotification parse(final MessageBuffer messagebuffer) throws Exception {
		// Returns a new notification read from the buffer. This instance is unchanged.
		return new ContactRequestNotification(messagebuffer);
	}

	/**
	 * Getter for data object of type UserProfileMessage
	 *
	 * @return data object
	 */
	public UserProfileMessage getData() {
		return this.data;
	}
	
	/**
	 * Getter for the identifier of the notification
	 *
	 * @return Id
	 */
	public String getNotificationId() {
		return this.notificationId;
	}
	
	/**
	 *<p> Prints the representable string for this resource. </p>
	 */
	@Override
	public String toString() {
		var output = "";
		output += "Type : " + this.type;
		output += ", NotificationId : " + this.notificationId;
		output += ", Timestamp : " + this.timestamp;
		output += ", Persistent : " + this.persistent;
		output += ", Data : " + this.data;
		output+="\n";
		return output;
	}
	
	/**
	 * Get is Persistent.
	 *
	 * @return true if persistent is "ON"
	 */
	public boolean isPersistent(){
		// Only the exact string "ON" gives true. A null value, "OFF", "on" and anything else give
		// false.
		if("ON".equals(this.persistent)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Getter for the timestamp of the notification
	 *
	 * @return Timestamp
	 */
	public String getTimestamp() {
		return this.timestamp;
	}
	
	/**
	 * Type of the notification.
	 *
	 * @return Type
	 */
	public String getType() { return this.type; }
	
	
	/**
	 * Writes the resource into given message buffer.
	 *
	 * @param messagebuffer on which to write the object.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	public void writeTo(final MessageBuffer messagebuffer) throws Exception {
		
		//type
		messagebuffer.writeString("type", this.type);
		
		//id
		messagebuffer.writeString("id", this.notificationId);
		
		//timestamp
		messagebuffer.writeString("timestamp", this.timestamp);
		
		//persistent
		messagebuffer.writeString("persistent", this.persistent);
		
		//data
		if(this.data != null) {
			// data is skipped when null. The four strings above are passed to writeString even
			// when null.
			messagebuffer.writeMap("data",this.data.toMap());
		}
		
	}

	/**
	 * Setter for data, this setter method sets the data.
	 *
	 * @param data UserProfileMessage
	 */
	public void setData(final UserProfileMessage data) {
		this.data = data;
	}
	
	/**
	 * Setter for notificationId, this setter method sets the notificationId.
	 *
	 * @param notificationId Id
	 */
	public void setNotificationId(final String notificationId) {
		this.notificationId = notificationId;
	}
	
	/**
	 * Setter for persistent, this setter method sets the persistent.
	 *
	 * @param persistent True for ON and False for OFF
	 */
	public void setPersistent(final boolean persistent) {
		// This setter stores only "ON" or "OFF". readFrom may store any string found under
		// "persistent", or null.
		if(persistent){
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}
	}
	
	/**
	 * Setter for timestamp, this setter method sets the timestamp.
	 *
	 * @param timestamp date
	 */
	public void setTimestamp(final String timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Setter for type, this setter method sets the type.
	 *
	 * @param type of the notification
	 */
	public void setType(final String type) {
		this.type = type;
	}
	
	/**
	 * Constructor for ContactRequestNotification resource.
	 * @param messageBuffer The message buffer to read information.
	 */
	public ContactRequestNotification(final MessageBuffer messageBuffer) throws Exception {
		// Reads straight from the given buffer. No key lookup or copy is involved.
		this.readFrom(messageBuffer);
	}
	
	/**
	 * Constructor creates ContactRequestNotification resource.
	 *
	 * @param messageBuffer buffer of ContactRequestNotification
	 * @param key The key of the required value in given map.
	 * @param isEncoded for encoded values.
	 */
	public ContactRequestNotification(final MessageBuffer messageBuffer, final String key, boolean isEncoded) throws Exception {
		// The value under key is read from the original buffer, and readFrom works on the copy.
		// isEncoded true reads it as text; false reads it as an object.
		final var buffer = messageBuffer.copy();
		if(isEncoded) {
			buffer.setContent(messageBuffer.readText(key));
		} else {
			buffer.setCurrent(messageBuffer.readObject(key));
		}
		this.readFrom(buffer);
	}
	
	/**
	 * Helps in notification for contact request
	 *
	 * @param type of the notification
	 * @param notificationId Id
	 * @param timestamp time
	 * @param persistent true/false
	 * @param data of type UserProfileMessage
	 */
	public ContactRequestNotification(final String type,final String notificationId,final String timestamp,final boolean persistent,final UserProfileMessage data) {
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		// Never leaves persistent null, unlike the default and buffer constructors.
		if(persistent){
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}
		// The payload is stored as given. A null payload is left out of toMap and writeTo.
		this.data = data;
	}

	/*
	 * Notification type of contact request notifications. */
	public static final String CONTACT_REQUEST_TYPE = "CONTACT_REQUEST";

	/*
	 * Payload of the notification, stored under "data". */
	private UserProfileMessage data;

	/*
	 * Identifier of the notification, stored under "id". */
	private String notificationId;

	/*
	 * "ON" or "OFF", stored under "persistent". */
	private String persistent;

	/*
	 * Timestamp of the notification. */
	private String timestamp;

	/*
	 * Type of the notification. */
	private String type;

}
