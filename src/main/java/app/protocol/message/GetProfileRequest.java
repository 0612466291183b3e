package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Get the profile data of the user with the given sbcode
 * 
 */
public class GetProfileRequest extends PhpEvent {
	
	private String sbcode;
	
	/**
	 * Create an untyped instance of GetProfileRequest for decoding
	 */
	public GetProfileRequest() {
		// All three constructors pass the same type code and false. Keep them in step.
		super(536870925, false);
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 * @throws Exception if any field could not be read
	 */
	@SuppressWarnings("all")
	private void decodeFields(final MessageBuffer buffer) throws Exception {
		// Read with null as the fallback, so sbcode may be null after decoding.
		this.sbcode = buffer.readString("sbcode", null);
	}

	/**
	 * Retrieve the sbcode of the target user
	 * 
	 * @return user sbcode
	 */
	public String getSbcode() {
		return sbcode;
	}

	/**
	 * Set the sbcode of the target user
	 * 
	 * @param sbcode user sbcode
	 */
	public void setSbcode(String sbcode) {
		this.sbcode = sbcode;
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
		// Written under the sbcode key after the common fields, matching the key decodeFields
		// reads.
		buffer.writeString("sbcode", sbcode);
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public GetProfileRequest(MessageBuffer buffer) throws Exception {
		super(536870925, buffer, false);
		decodeFields(buffer);
	}

	/**
	 * Create an instance with the specified field values
	 * 
	 * @param sbcode user sbcode
	 */
	public GetProfileRequest(String sbcode) {
		super(536870925, false);
		// Only sbcode is set here. The remaining state comes from the superclass.
		this.sbcode = sbcode;
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "GET_PROFILE"
	 */
	@Override
	public String getTypeName() {
		return "GET_PROFILE";
	}
}
