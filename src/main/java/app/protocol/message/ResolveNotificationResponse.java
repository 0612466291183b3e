package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

/**
 * Resolve notification response
 * 
 */
public class ResolveNotificationResponse extends ChannelEvent {
	
		
	/**
	 * Create an untyped instance of ResolveNotificationResponse for decoding
	 */
	public ResolveNotificationResponse() {
		// This response has no payload. Both constructors use the same type code and flag.
		super(536871017, false);
	}

	/**
	 * Retrieve the request for this response, if known
	 * 
	 * @return ResolveNotificationRequest request
	 */
	@Override
	public ResolveNotificationRequest getRequest() {
		Event request = this.request;
		// Returns null when no request is attached or when it is not a ResolveNotificationRequest.
		return (request != null && request instanceof ResolveNotificationRequest) ? (ResolveNotificationRequest)request : null;
	}

	/**
	 * Encode this instance to the specified message buffer
	 * 
	 * @param buffer target message buffer
	 * @return number of bytes written
	 */
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		// Only the common fields are encoded, because readFields reads nothing back.
		writeCommonFields(buffer);
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public ResolveNotificationResponse(MessageBuffer buffer) throws Exception {
		super(536871017, buffer, false);
		readFields(buffer);
	}

	/**
	 * Read all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 * @throws Exception if any field could not be read
	 */
	@SuppressWarnings("all")
	private void readFields(final MessageBuffer buffer) throws Exception {
		
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "RESOLVE_NOTIFICATION_OK_DEFAULT_R"
	 */
	@Override
	public String getTypeName() {
		return "RESOLVE_NOTIFICATION_OK_DEFAULT_R";
	}
}
