package app.chat.model;

import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** 
*<p> Call participant message: the active subject and the call id. </p>
**/
public class CallParticipantMessage extends app.api.contract.DataModel {
	
	/**
	 * Both activeSubject and callId start null.
	 */
	public CallParticipantMessage() {
		super();
	}
	
	/**
	 * Reads the fields of this resource from the given buffer.
	 *
	 * @param messagebuffer the buffer to read from
	 */
	private void readFrom(final MessageBuffer messagebuffer) {
		
		//active_subject
		try {
			// A failure while reading "active_subject" is swallowed and leaves activeSubject null.
			// "call_id" is still read afterwards, and it becomes null when absent.
			this.activeSubject = new UserProfile(messagebuffer, "active_subject", false);
		} catch(final Exception e) { /**ignored**/ }
		
		//call_id
		this.callId = messagebuffer.readString("call_id", null);
		
	}
	
	
	/**
	 * <p> Returns if the given object is equals to this one. </p>
	 *
	 * @param object The object to compare.
	 */
	@Override
	public boolean equals(final java.lang.Object object) {
		if(this == object) {
			return true;
		}
		if(object instanceof CallParticipantMessage) {
			final var other = (CallParticipantMessage) object;
			// Both fields must match, and null matches only null. hashCode uses the same two
			// fields, so both methods must change together.
			return (this.activeSubject == null ? other.activeSubject == null : this.activeSubject.equals(other.activeSubject)) &&
							   (this.callId == null ? other.callId == null : this.callId.equals(other.callId));
		}
		return false;
	}
	
	/**
	 * <p> Calculates and returns the hash code of the object. </p>
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this.activeSubject, this.callId);
	}
	
	/**
	 * Returns the contents of this resource as a map.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final java.util.Map<String, Object> output = new HashMap<>();
		if(this.activeSubject != null) {
			// Null fields are left out of the map. A message with neither field set yields an
			// empty map.
			output.put("active_subject", this.activeSubject.toMap());
		}
		if(this.callId != null) {
			output.put("call_id", this.callId);
		}
		return output;
	}
	
	/**
	 * Writes the contents of this resource into the given buffer and returns the buffer as a string.
	 *
	 * @param messagebuffer The message buffer to use for serialization.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	@Override
	public String serialize(final MessageBuffer messagebuffer) throws Exception {
		// Writes into the caller's buffer and then returns that buffer's text.
		this.writeTo(messagebuffer);
		return messagebuffer.toString();
	}
	
	
	/**
	 * Processes given data buffer to construct an object.
	 *
	 * @param messagebuffer The data buffer to parse the content.
	 *
	 * @throws Exception if any exception occurs.
	 */
	@Override
	public CallParticipantMessage parse(final MessageBuffer messagebuffer) throws Exception {
		// Ignores this instance and returns a new message read from the buffer.
		return new CallParticipantMessage(messagebuffer);
	}
	
	/**
	 *Gets callid .
	 *
	 *@return the call id
	 **/
	public java.lang.String getCallId() {
		return this.callId;
	}
	
	/**
	 *Gets activesubject .
	 *
	 *@return the active subject
	 **/
	public UserProfile getActiveSubject() {
		return this.activeSubject;
	}
	
	/**
	 *<p> Prints the representable string for this resource. </p>
	 */
	@Override
	public String toString() {
		var output = "";
		// The subject is labelled "User" here, and the output always ends with a newline.
		output += "User : " + this.activeSubject;
		output += ", CallId : " + this.callId;
		output+="\n";
		return output;
	}
	
	
	/**
	 * Writes the resource into given message buffer.
	 *
	 * @param messagebuffer on which to write the object.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	public void writeTo(final MessageBuffer messagebuffer) throws Exception {
		
		//active_subject
		if(this.activeSubject != null) {
			// The subject is skipped when null. "call_id" below is written even when callId is
			// null.
			messagebuffer.writeMap("active_subject",this.activeSubject.toMap());
		}
		
		//call_id
		messagebuffer.writeString("call_id", this.callId);
		
	}
	
	/**
	 * Setter for callid, this setter method sets the callid.
	 *
	 * @param callid callid
	 */
	public void setCallId(final java.lang.String callid) {
		this.callId = callid;
	}
	
	/**
	 * Setter for activesubject, this setter method sets the activesubject.
	 *
	 * @param activesubject activesubject
	 */
	public void setActiveSubject(final UserProfile activesubject) {
		this.activeSubject = activesubject;
	}
	
	/**
	 * Constructor for CallParticipantMessage resource.
	 * @param buffer The message buffer to read information.*/
	public CallParticipantMessage(final MessageBuffer buffer) throws Exception {
		this.readFrom(buffer);
	}
	
	/**
	 * Constructor creates CallParticipantMessage resource.
	 *
	 * @param messageBuffer The messageBuffer to read information.
	 * @param key           The key of the required value in given map.
	 * @param isEncoded     Whether the value in the map is encoded or not.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	public CallParticipantMessage(final MessageBuffer messageBuffer, final String key, boolean isEncoded) throws Exception {
		// The value under key is read from the original buffer, and readFrom then runs on the
		// copy. isEncoded chooses between reading it as text (content) and as an object (current
		// position).
		final var buffer = messageBuffer.copy();
		if(isEncoded) {
			buffer.setContent(messageBuffer.readText(key));
		} else {
			buffer.setCurrent(messageBuffer.readObject(key));
		}
		this.readFrom(buffer);
	}
	
	/**
	 * Constructor creates CallParticipantMessage resource.
	 *
	 * @param activesubject the active subject.
	 * @param callid the call id.
	 */
	public CallParticipantMessage(final UserProfile activesubject, final java.lang.String callid) {
		// Both values are stored as given. Neither is checked for null.
		this.activeSubject = activesubject;
		this.callId = callid;
	}

	/*
	 * Active subject, stored under "active_subject". */
	private UserProfile activeSubject;
	
	/*
	 * Id of the call, stored under "call_id". */
	private java.lang.String callId;
	
	
}
