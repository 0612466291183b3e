package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * This class is used to describe a Attachment.
 */
public class Attachment5 {

   //PUBLIC METHODS

	/**
	 * Parse from a MessageBuffer a List of Attachment5 elements.
	 * @param buffer a MessageBuffer.
	 * @param strVarName the name of the variable used to parse the list in the buffer.
	 * @param serialized true if the buffer needs to be parse of serialized as string, false otherwise.
	 * @return a list of Attachment5 elements, or null if the list could not be parsed.
	 */
	public static ArrayList<Attachment5> parseList(final MessageBuffer buffer, final String strVarName, boolean serialized) {
		// Reads the list named strVarName and builds one Attachment5 per entry. Entries that fail
		// to parse are dropped, so the result can be shorter than the source list, but the
		// surviving entries keep their order. A failure to read the list itself returns null, so
		// callers must tell null (unreadable) apart from an empty list (nothing sent).
		try {
			ArrayList<Object> values;

			if (serialized) {
				MessageBuffer tmpBuffer = buffer.copy();
				// The serialized text is read from the caller's buffer and loaded into tmpBuffer.
				// The decoded content holds the list under the fixed key "array", not under
				// strVarName.
				tmpBuffer.setContent(buffer.readText(strVarName));

				values = tmpBuffer.readList("array");
			}
			else {
				values = buffer.readList(strVarName);
			}

			final int l = values.size();
			final ArrayList<Attachment5> list = new ArrayList<>(l);

			for (int i=0; i<l; i++) {
				// Each entry gets its own buffer positioned on that value, so the single-buffer
				// constructor reads its keys relative to the entry.
				MessageBuffer tmp = buffer.copy();
				tmp.setCurrent(values.get(i));

                Attachment5 element = null;

                // A failing entry is skipped here instead of aborting the whole list; only errors
                // outside this block reach the null return below.
                try {
                    element = new Attachment5(tmp);
                }
                catch (Exception e) {}

				if (element != null) {
					list.add(element);
				}
			}

			return list;
		}
		catch (Exception e) {
			return null;
		}
	}

    //PRIVATE ATTRIBUTES

	private String attachmentMD5;
	private String attachmentType;
	private String userSBCode;
	private String userPassport;
	private AttachmentFile attachmentMetadata;
	private String attachmentTimestamp;
	private String attachmentSize;
	/**
	 * Starts as an empty map. Both parsing constructors keep this empty map when reading userInfo
	 * throws, and the seven-argument constructor never assigns it.
	 */
	private HashMap<String,Object> userInfo = new HashMap<>();

	/**
	 * Create an empty Attachment5 instance.
	 */
	public Attachment5() {
	}

	//PUBLIC ACCESSORS

	/**
	 * Return the attachmentMD5 value.
	 * @return the attachmentMD5 value.
	 */
	public String getAttachmentMD5() {
		return this.attachmentMD5;
	}

	/**
	 * Return the attachmentMetadata value.
	 * @return the attachmentMetadata value.
	 */
	public AttachmentFile getAttachmentMetadata() {
		return this.attachmentMetadata;
	}

	/**
	 * Return the attachmentSize value.
	 * @return the attachmentSize value.
	 */
	public String getAttachmentSize() {
		return this.attachmentSize;
	}

	/**
	 * Return the attachmentTimestamp value.
	 * @return the attachmentTimestamp value.
	 */
	public String getAttachmentTimestamp() {
		return this.attachmentTimestamp;
	}

	/**
	 * Return the attachmentType value.
	 * @return the attachmentType value.
	 */
	public String getAttachmentType() {
		return this.attachmentType;
	}

	/**
	 * Return the map of userInfo values.
	 * @return the map of userInfo values.
	 */
	public HashMap<String,Object> getUserInfo() {
		// Returns the field itself, so changes made through it alter equals, hashCode, toMap and
		// serialize.
		return this.userInfo;
	}

	/**
	 * Return the userPassport value.
	 * @return the userPassport value.
	 */
	public String getUserPassport() {
		return this.userPassport;
	}

	/**
	 * Return the userSBCode value.
	 * @return the userSBCode value.
	 */
	public String getUserSBCode() {
		return this.userSBCode;
	}

	/**
	 * Set the attachmentMD5 value.
	 * @param attachmentMD5 a string.
	 */
	public void setAttachmentMD5(String attachmentMD5) {
		this.attachmentMD5 = attachmentMD5;
	}

	/**
	 * Set the attachmentMetadata value.
	 * @param attachmentMetadata an AttachmentFile class.
	 */
	public void setAttachmentMetadata(AttachmentFile attachmentMetadata) {
		this.attachmentMetadata = attachmentMetadata;
	}

	/**
	 * Set the attachmentSize value.
	 * @param attachmentSize a string.
	 */
	public void setAttachmentSize(String attachmentSize) {
		this.attachmentSize = attachmentSize;
	}

	/**
	 * Set the attachmentTimestamp value.
	 * @param attachmentTimestamp a string.
	 */
	public void setAttachmentTimestamp(String attachmentTimestamp) {
		this.attachmentTimestamp = attachmentTimestamp;
	}

	/**
	 * Set the attachmentType value.
	 * @param attachmentType a string.
	 */
	public void setAttachmentType(String attachmentType) {
		this.attachmentType = attachmentType;
	}

	/**
	 * Set the userPassport value.
	 * @param userPassport a string.
	 */
	public void setUserPassport(String userPassport) {
		this.userPassport = userPassport;
	}

	/**
	 * Set the userSBCode value.
	 * @param userSBCode a string.
	 */
	public void setUserSBCode(String userSBCode) {
		this.userSBCode = userSBCode;
	}

	//OVERRIDEN PUBLIC METHODS

	/**
	 * Override of the <code>Object.equals(Object)</code> method.
	 * @param object to compare as an <code>Object</code>.
	 * @return true if the object given as parameter is equal to this <code>Attachment5</code> instance, false otherwise.
	 */
	@Override
	public boolean equals(final Object object) {
		if (this == object) {
			return true;
		}

		if (object instanceof Attachment5) {
			final Attachment5 element = (Attachment5)object;

			// Every field is compared, and a null field equals only a null field. These are the
			// same eight fields hashed below; a field added here must also be added to hashCode,
			// toMap, serialize and both parsing constructors.
			return ((this.attachmentMD5==null) ? element.attachmentMD5==null : this.attachmentMD5.equals(element.attachmentMD5))
			 && ((this.attachmentType==null) ? element.attachmentType==null : this.attachmentType.equals(element.attachmentType))
			 && ((this.userSBCode==null) ? element.userSBCode==null : this.userSBCode.equals(element.userSBCode))
			 && ((this.userPassport==null) ? element.userPassport==null : this.userPassport.equals(element.userPassport))
			 && ((this.attachmentMetadata==null) ? element.attachmentMetadata==null : this.attachmentMetadata.equals(element.attachmentMetadata))
			 && ((this.attachmentTimestamp==null) ? element.attachmentTimestamp==null : this.attachmentTimestamp.equals(element.attachmentTimestamp))
			 && ((this.attachmentSize==null) ? element.attachmentSize==null : this.attachmentSize.equals(element.attachmentSize))
			 && ((this.userInfo==null) ? element.userInfo==null : this.userInfo.equals(element.userInfo));
		}

		// A null argument also ends here, because instanceof is false for null.
		return false;
	}

	/**
	 * Override of the <code>Object.hashCode()</code> method.
	 * @return a hash code built from all attributes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(attachmentMD5, attachmentType, userSBCode, userPassport, attachmentMetadata, attachmentTimestamp, attachmentSize, userInfo);
	}

	/**
	 * @summary Returns a String that represents the current object.
	 * @return a string representation of this object.
	 */
	@Override
	public String toString() {
		// Prints every field on one line, ending with a newline; null fields print as "null".
		final String LS = "\n";
		String str = "";

		str = str + "AttachmentMD5 : " + attachmentMD5;
		str = str + ", AttachmentType : " + attachmentType;
		str = str + ", UserSBCode : " + userSBCode;
		str = str + ", UserPassport : " + userPassport;
		str = str + ", AttachmentMetadata : " + attachmentMetadata;
		str = str + ", AttachmentTimestamp : " + attachmentTimestamp;
		str = str + ", AttachmentSize : " + attachmentSize;
		str = str + ", userInfo : " + userInfo;
		str = str + LS;

		return str;
	}

	//SERIALIZATION

	/**
	 * Parse from a MessageBuffer a new Attachment5 instance.
	 * @param buffer a MessageBuffer.
	 */
	public Attachment5(final MessageBuffer buffer) throws Exception {
		// A missing string key yields null rather than an error.
		this.attachmentMD5 = buffer.readString("attachmentMD5", null);
		this.attachmentType = buffer.readString("attachmentType", null);
		this.userSBCode = buffer.readString("userSBCode", null);
		this.userPassport = buffer.readString("userPassport", null);

		// Not guarded here: an exception from AttachmentFile aborts this constructor, and
		// parseList then drops the entry. The named constructor below sets the value to null
		// instead.
		this.attachmentMetadata = new AttachmentFile(buffer, "attachmentMetadata", true);

		this.attachmentTimestamp = buffer.readString("attachmentTimestamp", null);
		this.attachmentSize = buffer.readString("attachmentSize", null);

		try {
			// If readMap throws, userInfo keeps the empty map from its initializer. A null result
			// is stored as is; equals, hashCode and toMap all accept a null userInfo.
			this.userInfo = (HashMap<String,Object>)buffer.readMap("userInfo");
		}
		catch (Exception e) {}
	}

	/**
	 * Parse from a MessageBuffer or return the Attachment5 instance created from it.
	 * @param buffer a MessageBuffer.
	 * @param strVarName the name of the variable of Attachment5 elements to parse.
	 * @param serialized true if the content needs to be parse of serialized buffer, false otherwise.
	 */
	public Attachment5(final MessageBuffer buffer, final String strVarName, boolean serialized) throws Exception {
		MessageBuffer tmpBuffer = buffer.copy();

		// With serialized true, the string stored under strVarName is decoded into tmpBuffer.
		// Otherwise the nested object under that name becomes the current value.
		if (serialized) {
			tmpBuffer.setContent(buffer.readText(strVarName));
		}
		else {
			tmpBuffer.setCurrent(buffer.readObject(strVarName));
		}

		this.attachmentMD5 = tmpBuffer.readString("attachmentMD5", null);
		this.attachmentType = tmpBuffer.readString("attachmentType", null);
		this.userSBCode = tmpBuffer.readString("userSBCode", null);
		this.userPassport = tmpBuffer.readString("userPassport", null);

		try {
			// Here a metadata parse failure leaves attachmentMetadata null instead of failing the
			// whole instance.
			this.attachmentMetadata = new AttachmentFile(tmpBuffer, "attachmentMetadata", true);
		}
		catch (Exception e) {
			this.attachmentMetadata = null;
		}

		this.attachmentTimestamp = tmpBuffer.readString("attachmentTimestamp", null);
		this.attachmentSize = tmpBuffer.readString("attachmentSize", null);

		try {
			this.userInfo = (HashMap<String,Object>)tmpBuffer.readMap("userInfo");
		}
		catch (Exception e) {}
	}

	/**
	 * Set the different attributes of this instance.
	 * @param attachmentMD5 a string.
	 * @param attachmentType a string.
	 * @param userSBCode a string.
	 * @param userPassport a string.
	 * @param attachmentMetadata an AttachmentFile class.
	 * @param attachmentTimestamp a string.
	 * @param attachmentSize a string.
	 */
	public Attachment5(final String attachmentMD5, final String attachmentType, final String userSBCode, final String userPassport, final AttachmentFile attachmentMetadata, final String attachmentTimestamp, final String attachmentSize) {
		// userInfo is not a parameter and stays the empty map from its initializer.
		this.attachmentMD5 = attachmentMD5;
		this.attachmentType = attachmentType;
		this.userSBCode = userSBCode;
		this.userPassport = userPassport;
		this.attachmentMetadata = attachmentMetadata;
		this.attachmentTimestamp = attachmentTimestamp;
		this.attachmentSize = attachmentSize;
	}

	/**
	 * Return this Attachment5 instance as a map.
	 * @return a map representation of the instance.
	 */
	public HashMap<String,Object> toMap() throws Exception {
		// Null fields are left out rather than mapped to null. attachmentMetadata is nested as its
		// own map, and userInfo is put by reference.
		final HashMap<String,Object> tmpMap = new HashMap<>();

		if (this.attachmentMD5 != null) {
			tmpMap.put("attachmentMD5", this.attachmentMD5);
		}

		if (this.attachmentType != null) {
			tmpMap.put("attachmentType", this.attachmentType);
		}

		if (this.userSBCode != null) {
			tmpMap.put("userSBCode", this.userSBCode);
		}

		if (this.userPassport != null) {
			tmpMap.put("userPassport", this.userPassport);
		}

		if (this.attachmentMetadata != null) {
			tmpMap.put("attachmentMetadata", this.attachmentMetadata.toMap());
		}

		if (this.attachmentTimestamp != null) {
			tmpMap.put("attachmentTimestamp", this.attachmentTimestamp);
		}

		if (this.attachmentSize != null) {
			tmpMap.put("attachmentSize", this.attachmentSize);
		}

		if (this.userInfo != null) {
			tmpMap.put("userInfo", this.userInfo);
		}

		return tmpMap;
	}

	/**
	 * Serialize this Attachment5 instance and return it as a string.
	 * @return a string representation of the instance.
	 */
	public String serialize(final MessageBuffer buffer) throws Exception {
		// Every string field is written even when null. Only attachmentMetadata is skipped when
		// null, because toMap would be called on it.
		buffer.writeString("attachmentMD5", this.attachmentMD5);
		buffer.writeString("attachmentType", this.attachmentType);
		buffer.writeString("userSBCode", this.userSBCode);
		buffer.writeString("userPassport", this.userPassport);

		if (this.attachmentMetadata != null) {
			buffer.writeMap("attachmentMetadata", this.attachmentMetadata.toMap());
		}

		buffer.writeString("attachmentTimestamp", this.attachmentTimestamp);
		buffer.writeString("attachmentSize", this.attachmentSize);
		// Written even when userInfo is null.
		buffer.writeMap("userInfo", this.userInfo);

		// The passed buffer is written into, and its text is returned after all writes.
		return buffer.toString();
	}

}
