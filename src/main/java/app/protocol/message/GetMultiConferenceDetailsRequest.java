package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Get the details of a multi conference
 * 
 */
public class GetMultiConferenceDetailsRequest extends PhpEvent {

	private String locator;
	
	/**
	 * Create an untyped instance of GetMultiConferenceDetailsRequest for decoding
	 */
	public GetMultiConferenceDetailsRequest() {
		// All three constructors use the same type code and false. Keep them in step.
		super(536871246, false);
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 * @throws Exception if any field could not be read
	 */
	@SuppressWarnings("all")
	private void decodeFields(final MessageBuffer buffer) throws Exception {
		// Read with null as the fallback, so locator may be null after decoding.
		this.locator = buffer.readString("locator", null);
	}

	/**
	 * Retrieve the locator of the conference
	 * 
	 * @return locator
	 */
	public String getLocator() {
		return locator;
	}

	/**
	 * Set the locator of the conference
	 * 
	 * @param locator locator
	 */
	public void setLocator(String locator) {
		this.locator = locator;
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
		// Written under the locator key after the common fields. The key must match the one
		// decodeFields reads.
		buffer.writeString("locator", locator);
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public GetMultiConferenceDetailsRequest(MessageBuffer buffer) throws Exception {
		super(536871246, buffer, false);
		decodeFields(buffer);
	}

	/**
	 * Create an instance with the specified field values
	 * 
	 * @param locator locator
	 */
	public GetMultiConferenceDetailsRequest(String locator) {
		super(536871246, false);
		// Only locator is set here. The common fields come from the superclass as with the no-arg
		// constructor.
		this.locator = locator;
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "GET_MULTI_CONFERENCE_DETAILS"
	 */
	@Override
	public String getTypeName() {
		return "GET_MULTI_CONFERENCE_DETAILS";
	}

}
