package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

/**
 * Ping user response
 * 
 */
public class PingUserResponse extends ChannelEvent {
	
		
	/**
	 * Create an untyped instance of PingUserResponse for decoding
	 */
	public PingUserResponse() {
		super(536871005, false);
	}

	/**
	 * Retrieve the request for this response, if known
	 * 
	 * @return PingUserRequest request
	 */
	@Override
	public PingUserRequest getRequest() {
		Event request = this.request;
		return (request != null && request instanceof PingUserRequest) ? (PingUserRequest)request : null;
	}

	/**
	 * Encode this instance to the specified message buffer
	 * 
	 * @param buffer target message buffer
	 * @return number of bytes written
	 */
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public PingUserResponse(MessageBuffer buffer) throws Exception {
		super(536871005, buffer, false);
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
	 * @return "PING_USER_OK_DEFAULT_R"
	 */
	@Override
	public String getTypeName() {
		return "PING_USER_OK_DEFAULT_R";
	}
}
