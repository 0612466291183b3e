/*
 * Holds a place as seven strings for address parts and coordinates, plus a nested CoordinatePair
 * for bounds, and moves it between MessageBuffer entries and a plain map. readFields reads each
 * string key with a null fallback and builds bounds from the nested "bounds" entry. writeFields
 * and toMap write the same keys back. The keyed constructor reads from a copy of the buffer aimed
 * at a nested value, so one readFields serves both top-level and embedded locations.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Location2 extends DataModel {
	
	private String fullAddress;	
	/**
	 * Latitude and longitude are kept as text, not numbers, so equality is on the exact string:
	 * "1.0" and "1.00" count as different locations.
	 */
	private String latitude;	
	private String longitude;	
	private String country;	
	private String city;	
	private String postCode;	
	private String state;	
	private CoordinatePair bounds;
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Address : ").append(this.fullAddress);
		sb.append(", Latitude : ").append(this.latitude);
		sb.append(", Longitude : ").append(this.longitude);
		sb.append(", Country : ").append(this.country);
		sb.append(", City : ").append(this.city);
		sb.append(", PostalCode : ").append(this.postCode);
		sb.append(", State : ").append(this.state);
		sb.append(", Bounds : ").append(this.bounds);
		sb.append("\n");
		return sb.toString();
	}
	
	public String getFullAddress() {
		return fullAddress;
	}
	
	public void setFullAddress(String address) {
		this.fullAddress = address;
	}
	
	public String getLatitude() {
		return latitude;
	}
	
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
	public String getLongitude() {
		return longitude;
	}
	
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public String getCountry() {
		return country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getPostCode() {
		return postCode;
	}
	
	public void setPostCode(String postalCode) {
		this.postCode = postalCode;
	}
	
	public String getState() {
		return state;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	public CoordinatePair getBounds() {
		return bounds;
	}
	
	public void setBounds(CoordinatePair bounds) {
		this.bounds = bounds;
    }

	public Location2(){
		
	}
	
	public Location2(String address, String latitude, String longitude, String country, String city, String postalCode, String state, CoordinatePair bounds){
		this.fullAddress = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.country = country;
		this.city = city;
		this.postCode = postalCode;
		this.state = state;
		this.bounds = bounds;
	}
	
	public Location2(MessageBuffer buffer) throws Exception {
		readFields(buffer);
	}
	
	/**
	 * When encoded is true, the entry under key is text that becomes the copy's content; otherwise
	 * it is an object set as the copy's current node. Exceptions from either path are thrown to
	 * the caller.
	 */
	public Location2(MessageBuffer buffer, String key, boolean encoded) throws Exception {
		MessageBuffer copy = buffer.copy();
		if (encoded) {
			copy.setContent(buffer.readText(key));
		}
		else {
			copy.setCurrent(buffer.readObject(key));
		}
		readFields(copy);
	} 
	
	/**
	 * The keys differ from the field names for full_address and post_code. They must stay
	 * identical to those in writeFields and toMap for a value to survive a write and read.
	 */
	private void readFields(MessageBuffer buffer){
		this.fullAddress = buffer.readString("full_address", null);
		this.latitude = buffer.readString("latitude", null);
		this.longitude = buffer.readString("longitude", null);
		this.country = buffer.readString("country", null);
		this.city = buffer.readString("city", null);
		this.postCode = buffer.readString("post_code", null);
		this.state = buffer.readString("state", null);
		// When the "bounds" entry is missing or unreadable, the CoordinatePair constructor throws.
		// The catch leaves bounds null and keeps the strings already read.
		try {
			this.bounds = new CoordinatePair(buffer, "bounds", false);
		} catch(Exception exception) { }
	}

	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("full_address", this.fullAddress);
		buffer.writeString("latitude", this.latitude);
		buffer.writeString("longitude", this.longitude);
		buffer.writeString("country", this.country);
		buffer.writeString("city", this.city);
		buffer.writeString("post_code", this.postCode);
		buffer.writeString("state", this.state);
		// Bounds are written only when set, as the nested map from toMap under "bounds". The
		// string fields are written whether null or not.
		if (this.bounds != null)
			buffer.writeMap("bounds", this.bounds.toMap());
	}

	/**
	 * Null fields are skipped, so a Location2 with only city set gives a one-entry map holding
	 * just "city". Bounds appear as a nested map, not as the CoordinatePair object.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> instance = new HashMap<String, Object>();
		if (this.fullAddress != null)
			instance.put("full_address", this.fullAddress);
		if (this.latitude != null)
			instance.put("latitude", this.latitude);
		if (this.longitude != null)
			instance.put("longitude", this.longitude);
		if (this.country != null)
			instance.put("country", this.country);
		if (this.city != null)
			instance.put("city", this.city);
		if (this.postCode != null)
			instance.put("post_code", this.postCode);
		if (this.state != null)
			instance.put("state", this.state);
		if (this.bounds != null)
			instance.put("bounds", this.bounds.toMap());
		return instance;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	/**
	 * Returns a new instance read from buffer; this object's fields play no part.
	 */
	@Override
	public Location2 parse(MessageBuffer buffer) throws Exception {
		return new Location2(buffer);
	}
	
	/**
	 * Compares all eight fields, with null equal only to null and bounds compared through
	 * CoordinatePair.equals. hashCode covers the same eight, so a new field must be added to both.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof Location2)) {
			return false;
		}
		Location2 that = (Location2) object;
		return (this.fullAddress == null ? that.fullAddress == null : this.fullAddress.equals(that.fullAddress)) &&
				(this.latitude == null ? that.latitude == null : this.latitude.equals(that.latitude)) &&
				(this.longitude == null ? that.longitude == null : this.longitude.equals(that.longitude)) &&
				(this.country == null ? that.country == null : this.country.equals(that.country)) &&
				(this.city == null ? that.city == null : this.city.equals(that.city)) &&
				(this.postCode == null ? that.postCode == null : this.postCode.equals(that.postCode)) &&
				(this.state == null ? that.state == null : this.state.equals(that.state)) &&
				(this.bounds == null ? that.bounds == null : this.bounds.equals(that.bounds)) ;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(this.fullAddress, this.latitude, this.longitude, this.country, this.city, this.postCode, this.state, this.bounds);
	}
}
