package app.chat.model;

import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Holds three optional strings under the keys "ip", "device_descr" and "location". Two of the
 * field names differ from their keys, so the keys, not the field names, must stay stable.
 */
public class IpAddressMessage extends app.api.contract.DataModel {
	
	/**
	 * All three fields start null.
	 */
	public IpAddressMessage() {
		super();
	}
	
	/**
	 * Reads the fields of this resource from the given buffer.
	 *
	 * @param messagebuffer the buffer to read from
	 */
	private void readFrom(final MessageBuffer messagebuffer) {
		
		//ip
		this.ipAddress = messagebuffer.readString("ip", null);
		
		//device_descr
		this.deviceDescription = messagebuffer.readString("device_descr", null);
		
		//location
		this.location = messagebuffer.readString("location", null);
		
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
		if(object instanceof IpAddressMessage) {
			final var other = (IpAddressMessage) object;
			// All three fields are compared, and null equals only null. hashCode uses the same
			// three fields.
			return (this.ipAddress == null ? other.ipAddress == null : this.ipAddress.equals(other.ipAddress)) &&
							   (this.deviceDescription == null ? other.deviceDescription == null : this.deviceDescription.equals(other.deviceDescription)) &&
							   (this.location == null ? other.location == null : this.location.equals(other.location));
		}
		return false;
	}
	
	/**
	 * <p> Calculates and returns the hash code of the object. </p>
	 */
	@Override
	public int hashCode() {
		// Field order here does not affect equality, but every field compared in equals must
		// appear.
		return Objects.hash(this.ipAddress, this.deviceDescription, this.location);
	}
	
	/**
	 * Returns the contents of this resource as a map.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final java.util.Map<String, Object> output = new HashMap<>();
		// Each null field is left out, so a default instance gives an empty map. The keys are the
		// same ones readFrom reads.
		if(this.ipAddress != null) {
			output.put("ip", this.ipAddress);
		}
		if(this.deviceDescription != null) {
			output.put("device_descr", this.deviceDescription);
		}
		if(this.location != null) {
			output.put("location", this.location);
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
	public IpAddressMessage parse(final MessageBuffer messagebuffer) throws Exception {
		// Builds a new instance from the buffer. This instance is left unchanged.
		return new IpAddressMessage(messagebuffer);
	}
	
	/**
	 *Gets devicedescription .
	 *
	 *@return the device description
	 **/
	public String getDeviceDescription() {
		return this.deviceDescription;
	}
	
	/**
	 *Gets ipaddress .
	 *
	 *@return the ip address
	 **/
	public java.lang.String getIpAddress() {
		return this.ipAddress;
	}
	
	/**
	 *<p> Prints the representable string for this resource. </p>
	 */
	@Override
	public String toString() {
		var output = "";
		// The labels use field names, not keys, and the text ends with a newline.
		output += "IpAddress : " + this.ipAddress;
		output += ", DeviceDescription : " + this.deviceDescription;
		output += ", Location : " + this.location;
		output+="\n";
		return output;
	}
	
	/**
	 *Gets location .
	 *
	 *@return the location
	 **/
	public String getLocation() {
		return this.location;
	}
	
	
	/**
	 * Writes the resource into given message buffer.
	 *
	 * @param messagebuffer on which to write the object.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	public void writeTo(final MessageBuffer messagebuffer) throws Exception {
		
		//ip
		messagebuffer.writeString("ip", this.ipAddress);
		
		//device_descr
		messagebuffer.writeString("device_descr", this.deviceDescription);
		
		//location
		messagebuffer.writeString("location", this.location);
		
	}
	
	/**
	 * Setter for devicedescription, this setter method sets the devicedescription.
	 *
	 * @param devicedescription devicedescription
	 */
	public void setDeviceDescription(final String devicedescription) {
		this.deviceDescription = devicedescription;
	}
	
	/**
	 * Setter for ipaddress, this setter method sets the ipaddress.
	 *
	 * @param ipaddress ipaddress
	 */
	public void setIpAddress(final java.lang.String ipaddress) {
		this.ipAddress = ipaddress;
	}
	
	/**
	 * Setter for location, this setter method sets the location.
	 *
	 * @param location location
	 */
	public void setLocation(final String location) {
		this.location = location;
	}
	
	/**
	 * Constructor for IpAddressMessage resource.
	 * @param buffer The message buffer to read information.*/
	public IpAddressMessage(final MessageBuffer buffer) throws Exception {
		this.readFrom(buffer);
	}
	
	/**
	 * Constructor creates IpAddressMessage resource.
	 *
	 * @param messageBuffer The messageBuffer to read information.
	 * @param key           The key of the required value in given map.
	 * @param isEncoded     Whether the value in the map is encoded or not.
	 *
	 * @throws Exception if any Exception occurs.
	 */
	public IpAddressMessage(final MessageBuffer messageBuffer, final String key, boolean isEncoded) throws Exception {
		// The value under key is read from the original buffer, and the fields are parsed from the
		// copy. isEncoded true reads it as text; false reads it as an object.
		final var buffer = messageBuffer.copy();
		if(isEncoded) {
			buffer.setContent(messageBuffer.readText(key));
		} else {
			buffer.setCurrent(messageBuffer.readObject(key));
		}
		this.readFrom(buffer);
	}
	
	/**
	 * Constructor creates IpAddressMessage resource.
	 *
	 * @param ipaddress the ip address.
	 * @param devicedescription the device description.
	 * @param location the location.
	 */
	public IpAddressMessage(final java.lang.String ipaddress, final String devicedescription, final String location) {
		// Stored as given, without checks. Any of the three may be null.
		this.ipAddress = ipaddress;
		this.deviceDescription = devicedescription;
		this.location = location;
	}

	/*
	 * Ip address, stored under "ip". */
	private java.lang.String ipAddress;

	/*
	 * Device description, stored under "device_descr". */
	private String deviceDescription;

	/*
	 * Location, stored under "location". */
	private String location;

}
