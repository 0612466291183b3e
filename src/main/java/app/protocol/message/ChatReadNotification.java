package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.UserActionMessage;
import app.event.TypedEvent;

/**
 * Chat read notification
 * 
 */
public class ChatReadNotification extends TypedEvent {
	
	private String type;
	private String notificationId;
	private String timestamp;
	/**
	 * Held as the wire string ON or OFF, so a decoded value is re-sent exactly as received.
	 */
	private String persistent;
	private UserActionMessage data;
	
	/**
	 * Create an untyped instance of ChatReadNotification for decoding
	 */
	public ChatReadNotification() {
		// Leaves every field null, so isPersistent is false and writeTo omits data until values
		// are set.
		super(553648147);
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 */
	@SuppressWarnings("all")
	private void decodeFields(MessageBuffer buffer) {
		this.type = buffer.readString("type", null);
		// The notification id is carried under the id key.
		this.notificationId = buffer.readString("id", null);
		this.timestamp = buffer.readString("timestamp", null);
		this.persistent = buffer.readString("persistent", null);
		try { this.data = new UserActionMessage(buffer, "data", false);} catch (Exception e) {}
	}

	/**
	 * Retrieve the data of the read notification
	 * 
	 * @return user notification data
	 */
	public UserActionMessage getData() {
		return data;
	}

	/**
	 * Retrieve the unique identifier of the notification event
	 * 
	 * @return notification id 
	 */
	public String getNotificationId() {
		return notificationId;
	}

	/**
	 * Check if it is a persistent notification
	 * 
	 * @return true if it is a persistent notification, false otherwise
	 */
	public boolean isPersistent() {
		// Exact, case-sensitive match on ON. Null or any other value gives false.
		if( "ON".equals(persistent) ) return true;
		return false;
	}

	/**
	 * Retrieve the timestamp of the notification event
	 * 
	 * @return notification timestamp
	 */
	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * Retrieve the type of notification event
	 * 
	 * @return type of notification event
	 */
	public String getType() {
		return type;
	}

	/**
	 * Set the data of the read notification
	 * 
	 * @param data user notification data
	 */
	public void setData(UserActionMessage data) {
		this.data = data;
	}

	/**
	 * Set the unique identifier of the notification event
	 * 
	 * @param id notification id 
	 */
	public void setNotificationId(String id) {
		this.notificationId = id;
	}

	/**
	 * Set if it is a persistent notification
	 * 
	 * @param persistent true if it is a persistent notification, false otherwise
	 */
	public void setPersistent(boolean persistent) {
		if(persistent ) this.persistent = "ON";
		else this.persistent = "OFF";
	}

	/**
	 * Set the timestamp of the notification event
	 * 
	 * @param timestamp notification timestamp
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Set the type of notification event
	 * 
	 * @param type type of notification event
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Encode this instance to the specified message buffer
	 * 
	 * @param buffer target message buffer
	 * @return number of bytes written
	 */
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		// No common fields are written. These keys mirror the ones read in decodeFields, and data
		// is omitted when it is null.
		buffer.writeString("type", type);
		buffer.writeString("id", notificationId);
		buffer.writeString("timestamp", timestamp);
		buffer.writeString("persistent", persistent);
		if( data != null ) buffer.writeMap("data", data.toMap());
		return buffer.flush();
	}

	/**
	 * Create an instance with the specified field values
	 * 
	 * @param type           type of notification event
	 * @param id             notification id 
	 * @param timestamp      notification timestamp
	 * @param persistent     true if it is a persistent notification, false otherwise
	 * @param data           user notification data
	 */
	public ChatReadNotification(String type, String id, String timestamp, boolean persistent, UserActionMessage data) {
		super(553648147);
		this.type = type;
		this.notificationId = id;
		this.timestamp = timestamp;
		// Converts the boolean to ON or OFF, the only two values this constructor stores.
		if( persistent ) this.persistent = "ON";
		else this.persistent = "OFF";
		this.data = data;
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public ChatReadNotification(MessageBuffer buffer) throws Exception {
		// This superclass constructor takes no flag, unlike the one used by the channel and
		// request events.
		super(553648147, buffer);
		decodeFields(buffer);
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "CHAT_READ_NOTIFICATION"
	 */
	@Override
	public String getTypeName() {
		return "CHAT_READ_NOTIFICATION";
	}

}
