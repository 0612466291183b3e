package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * Profile picture update error response
 * 
 */
public class UpdateProfilePicErrorResponse extends ChannelEvent {
	
	
	private StatusResponse data;

	/**
	 * Create an untyped instance of UpdateProfilePicErrorResponse for decoding
	 */
	public UpdateProfilePicErrorResponse() {
		// This class passes true, and the decoding constructor uses the same code and flag.
		super(536871045, true);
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
	 * @return UpdateProfilePicRequest request
	 */
	@Override
	public UpdateProfilePicRequest getRequest() {
		Event request = this.request;
		// Returns null when no request is attached or when it is not an UpdateProfilePicRequest.
		return (request != null && request instanceof UpdateProfilePicRequest) ? (UpdateProfilePicRequest)request : null;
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
		// Writes the session fields rather than the common fields. The data map is only written
		// when data is present.
		writeSessionFields(buffer);
		if( data != null ) buffer.writeMap("data", data.toMap());
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public UpdateProfilePicErrorResponse(MessageBuffer buffer) throws Exception {
		super(536871045, buffer, true);
		decodeFields(buffer);
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "UPDATE_PROFILE_PIC_ERROR_DEFAULT_R"
	 */
	@Override
	public String getTypeName() {
		return "UPDATE_PROFILE_PIC_ERROR_DEFAULT_R";
	}

}
