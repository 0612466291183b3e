package app.chat.model;

import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Attachment profile message.
 */
public class AttachmentProfileMessage extends app.api.contract.DataModel {
	
	/**
	 * attachmentProfile starts null, so toMap returns an empty map and writeTo writes nothing.
	 */
	public AttachmentProfileMessage() {
		super();
	}

	/**
	 * Reads the fields of this resource from the given buffer.
	 *
	 * @param messagebuffer the buffer to read from
	 */
	private void readFrom(final MessageBuffer messagebuffer) {
		
		//attachment_profile
		try {
			// An exception while reading "attachment_profile" is swallowed. A buffer without that
			// key still yields a message, with the attachment null.
			this.attachmentProfile = new FileAttachment(messagebuffer, "attachment_profile", false);
		} catch(final Exception e) { /**ignored**/ }
		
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
		if(object instanceof AttachmentProfileMessage) {
			final var other = (AttachmentProfileMessage) object;
			// Equal when both attachments are null or equal by FileAttachment.equals. This must
			// match hashCode.
			return (this.attachmentProfile == null ? other.attachmentProfile == null : this.attachmentProfile.equals(other.attachmentProfile));
		}
		return false;
	}
	
	/**
	 * <p> Calculates and returns the hash code of the object. </p>
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this.attachmentProfile);
	}
	
	/**
	 * Returns the contents of this resource as a map.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final java.util.Map<String, Object> output = new HashMap<>();
		if(this.attachmentProfile != null) {
			// The attachment goes in as its own map. When the attachment is null, the key is
			// absent rather than mapped to null.
			output.put("attachment_profile", this.attachmentProfile.toMap());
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
	public AttachmentProfileMessage parse(final MessageBuffer messagebuffer) throws Exception {
		// Ignores this instance and reads a new message from the buffer.
		return new AttachmentProfileMessage(messagebuffer);
	}

	/**
	 *Gets attachmentprofile .
	 *
	 *@return the attachment profile
	 **/
	public FileAttachment getAttachmentProfile() {
		return this.attachmentProfile;
	}
	
	/**
	 *<p> Prints the representable string for this resource. </p>
	 */
	@Override
	public String toString() {
		var output = "";
		// The label is "Attachment", and the text ends with a newline.
		output += "Attachment : " + this.attachmentProfile;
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
		
		//attachment_profile
		if(this.attachmentProfile != null) {
			// Skipped when null, so the buffer then gets no "attachment_profile" key.
			messagebuffer.writeMap("attachment_profile",this.attachmentProfile.toMap());
		}
		
	}
	
	/**
	 * Setter for attachmentprofile, this setter method sets the attachmentprofile.
	 *
	 * @param attachmentprofile attachmentprofile
	 */
	public void setAttachmentProfile(final FileAttachment attachmentprofile) {
		this.attachmentProfile = attachmentprofile;
	}
	
	/**
	 * Constructor for AttachmentProfileMessage resource.
	 * @param buffer The message buffer to read information.*/
	public AttachmentProfileMessage(final MessageBuffer buffer) throws Exception {
		this.readFrom(buffer);
	}
	
	/**
	 * Constructor creates AttachmentProfileMessage resource.
	 *
	 * @param messageBuffer The messageBuffer to read information.
	 * @param key           The key of the required value in given map.
	 * @param isEncoded     Whether the value in the map is encoded or not.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	public AttachmentProfileMessage(final MessageBuffer messageBuffer, final String key, boolean isEncoded) throws Exception {
		// The value under key is read from the original buffer and parsed through the copy.
		// isEncoded true reads it as text; false reads it as an object.
		final var buffer = messageBuffer.copy();
		if(isEncoded) {
			buffer.setContent(messageBuffer.readText(key));
		} else {
			buffer.setCurrent(messageBuffer.readObject(key));
		}
		this.readFrom(buffer);
	}
	
	/**
	 * Constructor creates AttachmentProfileMessage resource.
	 *
	 * @param attachmentprofile the attachment file.
	 */
	public AttachmentProfileMessage(final FileAttachment attachmentprofile) {
		// Stored as given. A null attachment gives the same state as the no-argument constructor.
		this.attachmentProfile = attachmentprofile;
	}

	/*
	 * The file attachment, stored under "attachment_profile". */
	private FileAttachment attachmentProfile;
	
	
}
