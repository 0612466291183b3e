package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * Activity-since redirect response
 * 
 */
public class GetActivitySinceRedirectResponse extends ChannelEvent {
	
	
	/**
	 * Stays null when decoding it fails or when it was never set.
	 */
	private BackendTopologyConfig data;

	/**
	 * Create an untyped instance of GetActivitySinceRedirectResponse for decoding
	 */
	public GetActivitySinceRedirectResponse() {
		// enabled is forced to true after super in both constructors.
		super(536936736, false);
		this.enabled = true;
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 * @throws Exception if any field could not be read
	 */
	@SuppressWarnings("all")
	private void decodeFields(final MessageBuffer buffer) throws Exception {
		// A failure while building the topology config is caught and leaves data null instead of
		// failing the whole decode.
		try { this.data = new BackendTopologyConfig(buffer, "data", false);} catch (Exception e) {}
	}

	/**
	 * Retrieve the topology data of the redirect
	 * 
	 * @return redirect data
	 */
	public BackendTopologyConfig getData() {
		return data;
	}

	/**
	 * Retrieve the request for this response, if known
	 * 
	 * @return RestGetActivitySinceRequest request
	 */
	@Override
	public RestGetActivitySinceRequest getRequest() {
		Event request = this.request;
		// Returns null when no request is attached or when it is not an RestGetActivitySinceRequest.
		return (request != null && request instanceof RestGetActivitySinceRequest) ? (RestGetActivitySinceRequest)request : null;
	}

	/**
	 * Set the topology data of the redirect
	 * 
	 * @param data redirect data
	 */
	public void setData(BackendTopologyConfig data) {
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
		// Common fields are written first, then the data map when data is present.
		super.writeTo(buffer);
		if( data != null ) buffer.writeMap("data", data.toMap());
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public GetActivitySinceRedirectResponse(MessageBuffer buffer) throws Exception {
		super(536936736, buffer, false);
		this.enabled = true;
		decodeFields(buffer);
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "REST_GET_ACTIVITY_SINCE_REDIRECT_DEFAULT_R"
	 */
	@Override
	public String getTypeName() {
		return "REST_GET_ACTIVITY_SINCE_REDIRECT_DEFAULT_R";
	}

}
