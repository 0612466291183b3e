package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** 
*<p> Handles the user pictures message: an id and the 256px and 512px picture urls. </p>
**/
public class UserPicturesMessage extends DataModel{
	
	/**
	 * id and both picture urls start null.
	 */
	public UserPicturesMessage() {
		super();
	}
	
	/**
	 * Reads the fields of this resource from the given buffer.
	 *
	 * @param messagebuffer the buffer to read from
	 */
	private void readFrom(final MessageBuffer messagebuffer) {
		
		//id
		this.id = messagebuffer.readString("id", null);
		
		//pic_256px_url
		this.pic256Url = messagebuffer.readString("pic_256px_url", null);
		
		//pic_512px_url
		this.pic512Url = messagebuffer.readString("pic_512px_url", null);
		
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
		if(object instanceof UserPicturesMessage) {
			final var other = (UserPicturesMessage) object;
			// id and both urls must all match, and null equals only null. hashCode hashes the same
			// three fields.
			return (this.id == null ? other.id == null : this.id.equals(other.id)) &&
							   (this.pic256Url == null ? other.pic256Url == null : this.pic256Url.equals(other.pic256Url)) &&
							   (this.pic512Url == null ? other.pic512Url == null : this.pic512Url.equals(other.pic512Url));
		}
		return false;
	}
	
	/**
	 * <p> Calculates and returns the hash code of the object. </p>
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this.id, this.pic256Url, this.pic512Url);
	}
	
	/**
	 * Returns the contents of this resource as a map.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final java.util.Map<String, Object> output = new HashMap<>();
		// Null fields are left out, so the map holds between zero and three entries. Its keys
		// match those read in readFrom.
		if(this.id != null) {
			output.put("id", this.id);
		}
		if(this.pic256Url != null) {
			output.put("pic_256px_url", this.pic256Url);
		}
		if(this.pic512Url != null) {
			output.put("pic_512px_url", this.pic512Url);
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
	public UserPicturesMessage parse(final MessageBuffer messagebuffer) throws Exception {
		// Returns a new message read from the buffer. This instance plays no part.
		return new UserPicturesMessage(messagebuffer);
	}
	
	/**
	 *Gets id .
	 *
	 *@return the id
	 **/
	public String getId() {
		return this.id;
	}
	
	/**
	 *Gets pic256url .
	 *
	 *@return the 256px picture url
	 **/
	public String getPic256Url() {
		return this.pic256Url;
	}
	
	/**
	 *<p> Prints the representable string for this resource. </p>
	 */
	@Override
	public String toString() {
		var output = "";
		// id is labelled "Identifier" here. The text ends with a newline.
		output += "Identifier : " + this.id;
		output += ", Pic256Url : " + this.pic256Url;
		output += ", Pic512Url : " + this.pic512Url;
		output+="\n";
		return output;
	}
	
	/**
	 *Gets pic512url .
	 *
	 *@return the 512px picture url
	 **/
	public String getPic512Url() {
		return this.pic512Url;
	}
	
	
	/**
	 * Writes the resource into given message buffer.
	 *
	 * @param messagebuffer on which to write the object.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	public void writeTo(final MessageBuffer messagebuffer) throws Exception {
		
		//id
		messagebuffer.writeString("id", this.id);
		
		//pic_256px_url
		messagebuffer.writeString("pic_256px_url", this.pic256Url);
		
		//pic_512px_url
		messagebuffer.writeString("pic_512px_url", this.pic512Url);
		
	}
	
	/**
	 * Setter for id, this setter method sets the id.
	 *
	 * @param id id
	 */
	public void setId(final String id) {
		this.id = id;
	}
	
	/**
	 * Setter for pic256url, this setter method sets the pic256url.
	 *
	 * @param pic256url pic256url
	 */
	public void setPic256Url(final String pic256url) {
		this.pic256Url = pic256url;
	}
	
	/**
	 * Setter for pic512url, this setter method sets the pic512url.
	 *
	 * @param pic512url pic512url
	 */
	public void setPic512Url(final String pic512url) {
		this.pic512Url = pic512url;
	}
	
	/**
	 * Constructor for UserPicturesMessage resource.
	 * @param buffer The message buffer to read information.*/
	public UserPicturesMessage(final MessageBuffer buffer) throws Exception {
		this.readFrom(buffer);
	}
	
	/**
	 * Constructor creates UserPicturesMessage resource.
	 *
	 * @param messageBuffer The messageBuffer to read information.
	 * @param key           The key of the required value in given map.
	 * @param isEncoded     Whether the value in the map is encoded or not.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	public UserPicturesMessage(final MessageBuffer messageBuffer, final String key, boolean isEncoded) throws Exception {
		// The value under key is read from the original buffer, and readFrom works on the copy.
		// isEncoded true takes the value as text content; false takes it as the current object.
		final var buffer = messageBuffer.copy();
		if(isEncoded) {
			buffer.setContent(messageBuffer.readText(key));
		} else {
			buffer.setCurrent(messageBuffer.readObject(key));
		}
		this.readFrom(buffer);
	}
	
	/**
	 * Constructor creates UserPicturesMessage resource.
	 *
	 * @param id the id.
	 * @param pic256url the 256px picture url
	 * @param pic512url the 512px picture url
	 */
	public UserPicturesMessage(final String id, final String pic256url, final String pic512url) {
		// Stored as given. None of the three is checked for null.
		this.id = id;
		this.pic256Url = pic256url;
		this.pic512Url = pic512url;
	}

	/*
	 * Identifier, stored under "id". */
	private String id;

	/*
	 * 256px picture url, stored under "pic_256px_url". */
	private String pic256Url;

	/*
	 * 512px picture url, stored under "pic_512px_url". */
	private String pic512Url;

}
