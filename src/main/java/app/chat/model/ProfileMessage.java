package app.chat.model;

import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Profile message.
 */
public class ProfileMessage extends app.api.contract.DataModel {
	
	/**
	 * profile starts null, so toMap returns an empty map and writeTo writes nothing.
	 */
	public ProfileMessage() {
		super();
	}

	/**
	 * Reads the fields of this resource from the given buffer.
	 *
	 * @param messagebuffer the buffer to read from
	 */
	private void readFrom(final MessageBuffer messagebuffer) {
		
		//profile
		try {
			// An exception while reading "profile" is dropped, and profile stays null. Parsing
			// therefore succeeds even when the key is missing.
			this.profile = new UserProfile(messagebuffer, "profile", false);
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
		if(object instanceof ProfileMessage) {
			final var other = (ProfileMessage) object;
			// Two messages without a profile are equal. This must stay in step with hashCode.
			return (this.profile == null ? other.profile == null : this.profile.equals(other.profile));
		}
		return false;
	}
	
	/**
	 * <p> Calculates and returns the hash code of the object. </p>
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this.profile);
	}
	
	/**
	 * Returns the contents of this resource as a map.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final java.util.Map<String, Object> output = new HashMap<>();
		if(this.profile != null) {
			// The profile goes in as its own map, and a null profile leaves the key out.
			output.put("profile", this.profile.toMap());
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
	public ProfileMessage parse(final MessageBuffer messagebuffer) throws Exception {
		// Returns a new message read from the buffer. This instance is unchanged.
		return new ProfileMessage(messagebuffer);
	}
	
	/**
	 *Gets profile .
	 *
	 *@return the profile
	 **/
	public UserProfile getProfile() {
		return this.profile;
	}
	
	/**
	 *<p> Prints the representable string for this resource. </p>
	 */
	@Override
	public String toString() {
		var output = "";
		output += "Profile : " + this.profile;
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
		
		//profile
		if(this.profile != null) {
			// Skipped when null, so "profile" is then absent from the buffer.
			messagebuffer.writeMap("profile",this.profile.toMap());
		}
		
	}
	
	/**
	 * Setter for profile, this setter method sets the profile.
	 *
	 * @param profile profile
	 */
	public void setProfile(final UserProfile profile) {
		this.profile = profile;
	}
	
	/**
	 * Constructor for ProfileMessage resource.
	 * @param buffer The message buffer to read information.*/
	public ProfileMessage(final MessageBuffer buffer) throws Exception {
		this.readFrom(buffer);
	}
	
	/**
	 * Constructor creates ProfileMessage resource.
	 *
	 * @param messageBuffer The messageBuffer to read information.
	 * @param key           The key of the required value in given map.
	 * @param isEncoded     Whether the value in the map is encoded or not.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	public ProfileMessage(final MessageBuffer messageBuffer, final String key, boolean isEncoded) throws Exception {
		// The value under key is read from the original buffer, and readFrom works on the copy.
		// isEncoded chooses between text and object reading.
		final var buffer = messageBuffer.copy();
		if(isEncoded) {
			buffer.setContent(messageBuffer.readText(key));
		} else {
			buffer.setCurrent(messageBuffer.readObject(key));
		}
		this.readFrom(buffer);
	}
	
	/**
	 * Constructor creates ProfileMessage resource.
	 *
	 * @param profile the user profile.
	 */
	public ProfileMessage(final UserProfile profile) {
		this.profile = profile;
	}

	/*
	 * User profile, stored under "profile". */
	private UserProfile profile;
	
	
}
