package app.chat.model;

import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Message carrying a group profile.
 */
public class GroupProfileMessage2 extends app.api.contract.DataModel {
	
	/**
	 * The no-argument constructor leaves groupProfile null. In that state toMap returns an empty
	 * map and writeTo writes nothing.
	 */
	public GroupProfileMessage2() {
		super();
	}

	/**
	 * Reads the fields of this resource from the given buffer.
	 *
	 * @param messagebuffer the buffer to read from
	 */
	private void readFrom(final MessageBuffer messagebuffer) {
		
		//group_profile
		try {
			// Any exception while reading the nested "group_profile" is dropped. A buffer without
			// that key still yields a message, with groupProfile left null.
			this.groupProfile = new GroupInfo4(messagebuffer, "group_profile", false);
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
		if(object instanceof GroupProfileMessage2) {
			final var other = (GroupProfileMessage2) object;
			// Two messages without a profile are equal. This must compare the same field that
			// hashCode uses.
			return (this.groupProfile == null ? other.groupProfile == null : this.groupProfile.equals(other.groupProfile));
		}
		return false;
	}
	
	/**
	 * <p> Calculates and returns the hash code of the object. </p>
	 */
	@Override
	public int hashCode() {
		// Kept in step with equals, so equal messages give equal hash codes.
		return Objects.hash(this.groupProfile);
	}
	
	/**
	 * Returns the contents of this resource as a map.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final java.util.Map<String, Object> output = new HashMap<>();
		if(this.groupProfile != null) {
			// The profile goes in as its own map, not as the GroupInfo4 object. A null profile
			// leaves the key out rather than mapping it to null.
			output.put("group_profile", this.groupProfile.toMap());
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
		// Writes into the caller's buffer, not a new one, and then returns that buffer's text.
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
	public GroupProfileMessage2 parse(final MessageBuffer messagebuffer) throws Exception {
		// The state of this instance plays no part; a new message is built from the buffer.
		return new GroupProfileMessage2(messagebuffer);
	}

	/**
	 *Gets groupprofile .
	 *
	 *@return the group profile
	 **/
	public GroupInfo4 getGroupProfile() {
		return this.groupProfile;
	}
	
	/**
	 *<p> Prints the representable string for this resource. </p>
	 */
	@Override
	public String toString() {
		var output = "";
		output += "GroupProfile : " + this.groupProfile;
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
		
		//group_profile
		if(this.groupProfile != null) {
			// Skipped when null, so "group_profile" is then absent from the buffer.
			messagebuffer.writeMap("group_profile",this.groupProfile.toMap());
		}
		
	}
	
	/**
	 * Setter for groupprofile, this setter method sets the groupprofile.
	 *
	 * @param groupprofile groupprofile
	 */
	public void setGroupProfile(final GroupInfo4 groupprofile) {
		this.groupProfile = groupprofile;
	}
	
	/**
	 * Constructor for GroupProfileMessage2 resource.
	 * @param buffer The message buffer to read information.*/
	public GroupProfileMessage2(final MessageBuffer buffer) throws Exception {
		this.readFrom(buffer);
	}
	
	/**
	 * Constructor creates GroupProfileMessage2 resource.
	 *
	 * @param messageBuffer The messageBuffer to read information.
	 * @param key           The key of the required value in given map.
	 * @param isEncoded     Whether the value in the map is encoded or not.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	public GroupProfileMessage2(final MessageBuffer messageBuffer, final String key, boolean isEncoded) throws Exception {
		// The value under key is read from the original buffer and parsed through the copy. With
		// isEncoded true, the value is read as text and set as the copy's content. Otherwise the
		// object under key becomes the copy's current position.
		final var buffer = messageBuffer.copy();
		if(isEncoded) {
			buffer.setContent(messageBuffer.readText(key));
		} else {
			buffer.setCurrent(messageBuffer.readObject(key));
		}
		this.readFrom(buffer);
	}
	
	/**
	 * Constructor creates GroupProfileMessage2 resource.
	 *
	 * @param groupprofile the group profile.
	 */
	public GroupProfileMessage2(final GroupInfo4 groupprofile) {
		this.groupProfile = groupprofile;
	}

	/*
	 * Profile of the group, stored under "group_profile". */
	private GroupInfo4 groupProfile;
	
	
}
