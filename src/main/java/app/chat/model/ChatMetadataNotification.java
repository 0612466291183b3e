package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Notification with a type, id, timestamp, a persistent flag kept as the string "ON" or "OFF", and
 * a data payload. readFrom builds the concrete payload type through GroupEventFactory.
 */
public class ChatMetadataNotification extends app.api.contract.DataModel {
	
	/**
	 * All fields start null. persistent is null too, so isPersistent returns false.
	 */
	public ChatMetadataNotification() {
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
		this.data = DataModel.fromBuffer(messagebuffer, "data", new GroupEventFactory());
		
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
		if(object instanceof ChatMetadataNotification) {
			final var other = (ChatMetadataNotification) object;
			// persistent is compared as a raw string. "on" and "ON" read from a buffer are
			// unequal, and only the second makes isPersistent true.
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
		// Hashes the same five fields that equals compares.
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
			// The payload goes in as its own map, whatever DataModel subtype it is.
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
	public ChatMetadataNotification parse(final MessageBuffer messagebuffer) throws Exception {
		// Ignores this instance and reads a new notification from the buffer.
		return new ChatMetadataNotification(messagebuffer);
	}

	/**
	 *Gets data .
	 *
	 *@return the data
	 **/
	public DataModel getData() {
		return this.data;
	}
	
	/**
	 *Gets notificationid .
	 *
	 *@return the notification id
	 **/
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
		// Only the exact string "ON" counts. null, "OFF", "on" and any other value give false.
		if("ON".equals(this.persistent)) {
			return true;
		}
		return false;
	}
	
	/**
	 *Gets timestamp .
	 *
	 *@return the timestamp
	 **/
	public String getTimestamp() {
		return this.timestamp;
	}
	
	/**
	 *Gets type .
	 *
	 *@return the type
	 **/
	public String getType() {
		return this.type;
	}
	
	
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
			// data is skipped when null. The four string fields above are passed to writeString
			// even when null.
			messagebuffer.writeMap("data",this.data.toMap());
		}
		
	}
	
	/**
	 * Setter for data, this setter method sets the data.
	 *
	 * @param data data
	 */
	public void setData(final DataModel data) {
		this.data = data;
	}
	
	/**
	 * Setter for notificationid, this setter method sets the notificationid.
	 *
	 * @param notificationid notificationid
	 */
	public void setNotificationId(final String notificationid) {
		this.notificationId = notificationid;
	}
	
	/**
	 * Setter for persistent, this setter method sets the persistent.
	 *
	 * @param persistent True for ON and False for OFF
	 */
	public void setPersistent(final boolean persistent) {
		// This setter stores only "ON" or "OFF". readFrom stores whatever string is under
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
	 * @param timestamp timestamp
	 */
	public void setTimestamp(final String timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Setter for type, this setter method sets the type.
	 *
	 * @param type type
	 */
	public void setType(final String type) {
		this.type = type;
	}
	
	/**
	 * Constructor for ChatMetadataNotification resource.
	 * @param messageBuffer The message buffer to read information.
	 */
	public ChatMetadataNotification(final MessageBuffer messageBuffer) throws Exception {
		// Reads straight from the given buffer. No key lookup or copy is involved.
		this.readFrom(messageBuffer);
	}
	
	/**
	 * Constructor creates ChatMetadataNotification resource.
	 *
	 * @param messageBuffer The messageBuffer to read information.
	 * @param key           The key of the required value in given map.
	 * @param isEncoded     Whether the value in the map is encoded or not.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	public ChatMetadataNotification(final MessageBuffer messageBuffer, final String key, boolean isEncoded) throws Exception {
		// The value under key is read from the original buffer and parsed through the copy.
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
	 * Constructor creates ChatMetadataNotification resource.
	 *
	 * @param type type
	 * @param notificationid notification id
	 * @param timestamp timestamp
	 * @param persistent True for ON and False for OFF
	 * @param data type of DataModel for notification
	 */
	public ChatMetadataNotification(final String type, final String notificationid, final String timestamp, final boolean persistent, final DataModel data) {
		this.type = type;
		this.notificationId = notificationid;
		this.timestamp = timestamp;
		// Never leaves persistent null, unlike the default and buffer constructors.
		if(persistent){
			this.persistent = "ON";
		} else {
			this.persistent = "OFF";
		}
		// The payload is stored as given. It may be any DataModel, not only one GroupEventFactory
		// would build.
		this.data = data;
	}
	
	/*
	 * Notification type of chat metadata notifications. */
	public static final String CHAT_METADATA_TYPE = "CHAT_METADATA";
	
	/*
	 * Payload of the notification, stored under "data". */
	private DataModel data;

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
