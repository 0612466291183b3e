package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.ContextualValueMessage;
import app.event.TypedEvent;

/**
 * Signals when the user is typing
 * 
 */
public class TypingReportNotification extends TypedEvent {

	private String type;
	private String notificationId;
	private String timestamp;
	/**
	 * Held as the wire string ON or OFF rather than a boolean, so a decoded value is re-sent
	 * unchanged.
	 */
	private String persistent;
	private ContextualValueMessage data;
	
	/**
	 * Create an untyped instance of TypingReportNotification for decoding
	 */
	public TypingReportNotification() {
		// Leaves every field null, including persistent, so isPersistent is false until a value is
		// set.
		super(553648152);
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 */
	@SuppressWarnings("all")
	private void decodeFields(MessageBuffer buffer) {
		this.type = buffer.readString("type", null);
		// The notification id travels under the id key, not under notificationId.
		this.notificationId = buffer.readString("id", null);
		this.timestamp = buffer.readString("timestamp", null);
		this.persistent = buffer.readString("persistent", null);
		try { this.data = new ContextualValueMessage(buffer, "data", false);} catch (Exception e) {}
	}

	/**
	 * Retrieve the data of the typing event
	 * 
	 * @return notification data
	 */
	public ContextualValueMessage getData() {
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
		// Exact, case-sensitive match on ON. Null or any other string gives false.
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
	 * Set the data of the typing event
	 * 
	 * @param data notification data
	 */
	public void setData(ContextualValueMessage data) {
		this.data = data;
	}

	/**
	 * Set the unique identifier of the notification event
	 * 
	 * @param notificationId notification id 
	 */
	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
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
		// No common fields are written. These keys must match the ones read in decodeFields, and
		// data is skipped when it is null.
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
	 * @param notificationId notification id 
	 * @param timestamp      notification timestamp
	 * @param persistent     true if it is a persistent notification, false otherwise
	 * @param data           notification data
	 */
	public TypingReportNotification(String type, String notificationId, String timestamp, boolean persistent, ContextualValueMessage data) {
		super(553648152);
		this.type = type;
		this.notificationId = notificationId;
		this.timestamp = timestamp;
		// The boolean is turned into ON or OFF here, so only those two strings come from this
		// constructor.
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
	public TypingReportNotification(MessageBuffer buffer) throws Exception {
		// This superclass constructor takes no flag, unlike the one used by the request and
		// response classes.
		super(553648152, buffer);
		decodeFields(buffer);
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "TYPING_REPORT_NOTIFICATION"
	 */
	@Override
	public String getTypeName() {
		return "TYPING_REPORT_NOTIFICATION";
	}
	
}
