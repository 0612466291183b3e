package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

/**
 * Ack ok response
 * 
 */
public class AckOkResponse extends ChannelEvent {
	
		
	/**
	 * Create an untyped instance of AckOkResponse for decoding
	 */
	public AckOkResponse() {
		// This response carries no fields of its own. Both constructors pass the same type code
		// and flag, so changing the code in only one of them would make encoding and decoding
		// disagree.
		super(536871068, false);
	}

	/**
	 * Retrieve the request for this response, if known
	 * 
	 * @return Ack request
	 */
	@Override
	public Ack getRequest() {
		Event request = this.request;
		// Returns null both when no request is attached and when the attached request is not an
		// Ack.
		return (request != null && request instanceof Ack) ? (Ack)request : null;
	}

	/**
	 * Encode this instance to the specified message buffer
	 * 
	 * @param buffer target message buffer
	 * @return number of bytes written
	 */
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		// Only the common fields are written, because this response has no payload.
		writeCommonFields(buffer);
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public AckOkResponse(MessageBuffer buffer) throws Exception {
		super(536871068, buffer, false);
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
	 * @return "ACK_OK_DEFAULT_R"
	 */
	@Override
	public String getTypeName() {
		return "ACK_OK_DEFAULT_R";
	}
}
