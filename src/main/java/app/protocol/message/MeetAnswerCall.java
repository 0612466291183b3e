package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Accept the call
 * 
 */
public class MeetAnswerCall extends PhpEvent {
	
	/**
	 * Decoding reads this with null as the fallback value. The no-arg constructor leaves it unset.
	 */
	private String callId;
	
	/**
	 * Create an untyped instance of MeetAnswerCall for decoding
	 */
	public MeetAnswerCall() {
		super(536871159, false);
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 * @throws Exception if any field could not be read
	 */
	private void decodeFields(final MessageBuffer buffer) throws Exception {
		this.callId = buffer.readString("call", null);
	}

	/**
	 * Retrieve the call id
	 * 
	 * @return identifier of the call
	 */
	public String getCallId() {
		return callId;
	}

	/**
	 * Set the call id
	 * 
	 * @param callId identifier of the call
	 */
	public void setCallId(String callId) {
		this.callId = callId;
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
		// Written under the call key, which is the key decodeFields reads, so an encoded instance
		// decodes back to the same id.
		buffer.writeString("call", callId);
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public MeetAnswerCall(MessageBuffer buffer) throws Exception {
		// The superclass receives the buffer first, and only after that does decodeFields read the
		// call key.
		super(536871159, buffer, false);
		decodeFields(buffer);
	}

	/**
	 * Create an instance with the specified field values
	 * 
	 * @param callId identifier of the call
	 */
	public MeetAnswerCall(String callId) {
		super(536871159, false);
		// All three constructors use the same type code and flag. Keep them in step.
		this.callId = callId;
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "MEET_ANSWER_CALL"
	 */
	@Override
	public String getTypeName() {
		return "MEET_ANSWER_CALL";
	}
}
