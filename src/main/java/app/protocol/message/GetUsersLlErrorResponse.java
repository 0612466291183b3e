package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * Get users error response
 * 
 */
public class GetUsersLlErrorResponse extends ChannelEvent {		

	private StatusResponse data;
	
	/**
	 * Create an untyped instance of GetUsersLlErrorResponse for decoding
	 */
	public GetUsersLlErrorResponse() {
		// Both constructors use the same type code and false flag.
		super(536871269, false);
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 * @throws Exception if any field could not be read
	 */
	@SuppressWarnings("all")
	private void decodeFields(final MessageBuffer buffer) throws Exception {
		// A failure while building the status is caught and leaves data null instead of failing
		// construction.
		try { this.data = new StatusResponse(buffer, "data", false);} catch (Exception e) {}
	}

	/**
	 * Retrieve the status of the error
	 * 
	 * @return the status of the error
	 */
	public StatusResponse getData() {
		return data;
	}

	/**
	 * Retrieve the request for this response, if known
	 * 
	 * @return GetUsersByLocationRequest request
	 */
	@Override
	public GetUsersByLocationRequest getRequest() {
		Event request = this.request;
		// Returns null when no request is attached or when it is not a GetUsersByLocationRequest.
		return (request != null && request instanceof GetUsersByLocationRequest) ? (GetUsersByLocationRequest)request : null;
	}

	/**
	 * Set the status of the error
	 * 
	 * @param data the status of the error
	 */
	public void setData(StatusResponse data) {
		this.data = data;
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
		// The common fields always precede data, which is written only when it is present.
		if( data != null ) buffer.writeMap("data", data.toMap());
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public GetUsersLlErrorResponse(MessageBuffer buffer) throws Exception {
		super(536871269, buffer, false);
		decodeFields(buffer);
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "GET_USERS_LL_ERROR_DEFAULT_R"
	 */
	@Override
	public String getTypeName() {
		return "GET_USERS_LL_ERROR_DEFAULT_R";
	}

}
