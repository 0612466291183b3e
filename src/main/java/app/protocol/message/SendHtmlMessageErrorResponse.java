package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * HTML message send error response
 * 
 */
public class SendHtmlMessageErrorResponse extends ChannelEvent {
	
	
	private StatusResponse data;

	/**
	 * Create an untyped instance of SendHtmlMessageErrorResponse for decoding
	 */
	public SendHtmlMessageErrorResponse() {
		super(536871230, false);
		// enabled is forced to true after super in both constructors.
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
		// Any failure while building the status is caught and leaves data null instead of failing
		// the whole decode. Callers of getData must therefore handle null.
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
	 * @return SendHtmlMessageRequest request
	 */
	@Override
	public SendHtmlMessageRequest getRequest() {
		Event request = this.request;
		// Returns null when no request is attached or when it is another event type.
		return (request != null && request instanceof SendHtmlMessageRequest) ? (SendHtmlMessageRequest)request : null;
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
		// Only the data map is written, and only when data is present. No common fields precede
		// it.
		if( data != null ) buffer.writeMap("data", data.toMap());
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public SendHtmlMessageErrorResponse(MessageBuffer buffer) throws Exception {
		super(536871230, buffer, false);
		this.enabled = true;
		decodeFields(buffer);
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "REST_SEND_HTML_MESSAGE_ERROR_DEFAULT_R"
	 */
	@Override
	public String getTypeName() {
		return "REST_SEND_HTML_MESSAGE_ERROR_DEFAULT_R";
	}

}
