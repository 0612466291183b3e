/*
 * Carries one contact's location report between a MessageBuffer and Java code: position strings, a
 * nested UserProfile, contact details, an expiry and status strings. readFields, writeFields and
 * toMap share the same wire keys, and several of them differ from the field names. For example,
 * identifier is "id", timestamp is "timestamp_ms", profilePicUrl is "ppic_url" and altitude is
 * "altitude_m". reachable is stored as "ON" or "OFF"; it is set from a boolean and tested by
 * isReachable.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ContactLocation extends DataModel {

	private String identifier;
	/**
	 * Distance and coordinates are kept as the raw strings read from the buffer. Nothing here
	 * parses or range-checks them.
	 */
	private String meters;
	private String latitude;
	private String longitude;
	private String timestamp;
	private UserProfile user;
	private String profilePicUrl;
	private String email;
	/**
	 * A primitive, so it is never null. A missing "expiry" key reads as 0, and toMap always
	 * includes it.
	 */
	private long expiry;
	/**
	 * Holds "ON" or "OFF" when set through this class. A string read from the buffer is kept
	 * exactly as read.
	 */
	private String reachable;
	private String batteryLevel;
	private String altitude;

	public ContactLocation() {
	}

	/**
	 * Each string defaults to null when its key is absent, and expiry defaults to 0L. The try
	 * block wraps only the user line, so a failure building UserProfile leaves user null and the
	 * later keys are still read.
	 */
	private void readFields(MessageBuffer api) {
		this.identifier = api.readString("id", null);
		this.meters = api.readString("meters", null);
		this.latitude = api.readString("latitude", null);
		this.longitude = api.readString("longitude", null);
		this.timestamp = api.readString("timestamp_ms", null);
		try {
			this.user = new UserProfile(api, "user", false);
		} catch (Exception ex) {
		}
		this.profilePicUrl = api.readString("ppic_url", null);
		this.email = api.readString("email", null);
		this.expiry = api.readLongOr("expiry", 0L);
		this.reachable = api.readString("reachable", null);
		this.batteryLevel = api.readString("battery_level", null);
		this.altitude = api.readString("altitude_m", null);
	}

	public String getProfilePicUrl() {
		return this.profilePicUrl;
	}

	public boolean isReachable() {
		// True only for exactly "ON". Null, "OFF" or any other text gives false.
		if ("ON".equals(reachable)) {
			return true;
		}
		return false;
	}

	public String getTimestamp() {
		return this.timestamp;
	}

	public UserProfile getUser() {
		return this.user;
	}

	/**
	 * Writes keys in the order readFields reads them. Strings and expiry are always written, even
	 * when null or 0; the user map is written only when user is set.
	 */
	public void writeFields(final MessageBuffer api) throws Exception {
		api.writeString("id", this.identifier);
		api.writeString("meters", this.meters);
		api.writeString("latitude", this.latitude);
		api.writeString("longitude", this.longitude);
		api.writeString("timestamp_ms", this.timestamp);
		if (this.user != null) {
			api.writeMap("user", this.user.toMap());
		}
		api.writeString("ppic_url", this.profilePicUrl);
		api.writeString("email", this.email);
		api.writeLong("expiry", this.expiry);
		api.writeString("reachable", this.reachable);
		api.writeString("battery_level", this.batteryLevel);
		api.writeString("altitude_m", this.altitude);
	}

	public void setAltitude(String param) {
		this.altitude = param;
	}

	public void setBatteryLevel(String param) {
		this.batteryLevel = param;
	}

	public void setEmail(String param) {
		this.email = param;
	}

	public void setExpiry(long param) {
		this.expiry = param;
	}

	public void setIdentifier(String param) {
		this.identifier = param;
	}

	public void setLatitude(String param) {
		this.latitude = param;
	}

	public void setLongitude(String param) {
		this.longitude = param;
	}

	public void setMeters(String param) {
		this.meters = param;
	}

	public void setProfilePicUrl(String param) {
		this.profilePicUrl = param;
	}

	public void setReachable(boolean param) {
		if (param) {
			this.reachable = "ON";
		} else {
			this.reachable = "OFF";
		}
	}

	public void setTimestamp(String param) {
		this.timestamp = param;
	}

	public void setUser(UserProfile param) {
		this.user = param;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object instanceof ContactLocation) {
			ContactLocation that = (ContactLocation) object;
			// Null-safe comparison of all twelve fields, matching hashCode's list. expiry is a
			// long, so it is compared with ==.
			return (this.identifier == null ? that.identifier == null : this.identifier.equals(that.identifier))
					&& ((this.meters == null ? that.meters == null : this.meters.equals(that.meters))
							&& ((this.latitude == null ? that.latitude == null : this.latitude.equals(that.latitude))
									&& ((this.longitude == null ? that.longitude == null
											: this.longitude.equals(that.longitude))
											&& ((this.timestamp == null ? that.timestamp == null
													: this.timestamp.equals(that.timestamp))
													&& ((this.user == null ? that.user == null
															: this.user.equals(that.user))
															&& ((this.profilePicUrl == null
																	? that.profilePicUrl == null
																	: this.profilePicUrl
																			.equals(that.profilePicUrl))
																	&& ((this.email == null ? that.email == null
																			: this.email.equals(that.email))
																			&& ((this.expiry == that.expiry)
																					&& ((this.reachable == null
																							? that.reachable == null
																							: this.reachable
																									.equals(that.reachable))
																							&& ((this.batteryLevel == null
																									? that.batteryLevel == null
																									: this.batteryLevel
																											.equals(that.batteryLevel))
																									&& ((this.altitude == null
																											? that.altitude == null
																											: this.altitude
																													.equals(that.altitude)))))))))))));
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Objects.hash boxes expiry to a Long, so equal expiry values hash equally.
		return Objects.hash(identifier, meters, latitude, longitude, timestamp, user, profilePicUrl, email, expiry,
				reachable, batteryLevel, altitude);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> ret = new HashMap<>();
		if (this.identifier != null) {
			ret.put("id", this.identifier);
		}
		if (this.meters != null) {
			ret.put("meters", this.meters);
		}
		if (this.latitude != null) {
			ret.put("latitude", this.latitude);
		}
		if (this.longitude != null) {
			ret.put("longitude", this.longitude);
		}
		if (this.timestamp != null) {
			ret.put("timestamp_ms", this.timestamp);
		}
		if (this.user != null) {
			ret.put("user", this.user.toMap());
		}
		if (this.profilePicUrl != null) {
			ret.put("ppic_url", this.profilePicUrl);
		}
		if (this.email != null) {
			ret.put("email", this.email);
		}
		// Unconditional, unlike the other entries. An object with nothing set still gives a
		// one-entry map, {expiry=0}.
		ret.put("expiry", this.expiry);
		if (this.reachable != null) {
			ret.put("reachable", this.reachable);
		}
		if (this.batteryLevel != null) {
			ret.put("battery_level", this.batteryLevel);
		}
		if (this.altitude != null) {
			ret.put("altitude_m", this.altitude);
		}

		return ret;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		// Fills the given buffer and returns its toString, so the buffer keeps the written fields
		// afterwards.
		writeFields(buffer);
		return buffer.toString();
	}

	@Override
	public ContactLocation parse(MessageBuffer buffer) throws Exception {
		return new ContactLocation(buffer);
	}

	public String getAltitude() {
		return this.altitude;
	}

	public String getBatteryLevel() {
		return this.batteryLevel;
	}

	@Override
	public String toString() {
		String res = "Identifier : " + identifier;
		res = res + ", Meters : " + meters;
		res = res + ", Latitude : " + latitude;
		res = res + ", Longitude : " + longitude;
		res = res + ", Timestamp : " + timestamp;
		res = res + ", User : " + user;
		res = res + ", ProfilePicURL : " + profilePicUrl;
		res = res + ", Email : " + email;
		res = res + ", Expiry : " + expiry;
		res = res + ", Reachable : " + reachable;
		res = res + ", Battery : " + batteryLevel;
		res = res + ", Altitude : " + altitude + "\n";
		return res;
	}

	public String getEmail() {
		return this.email;
	}

	public long getExpiry() {
		return this.expiry;
	}

	public String getIdentifier() {
		return this.identifier;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public String getLongitude() {
		return this.longitude;
	}

	public String getMeters() {
		return this.meters;
	}

	public ContactLocation(MessageBuffer api) throws Exception {
		this.readFields(api);
	}

	/**
	 * Reads from a copy of api. With withSerialization the named field's text is loaded as the
	 * copy's content; otherwise the field's object becomes the copy's current node. readFields
	 * then runs on the copy.
	 */
	public ContactLocation(MessageBuffer api, String fieldName, boolean withSerialization) throws Exception {
		MessageBuffer abuff = api.copy();
		if (withSerialization) {
			abuff.setContent(api.readText(fieldName));
		} else {
			abuff.setCurrent(api.readObject(fieldName));
		}
		readFields(abuff);
	}

	/**
	 * reachable arrives as a boolean and is stored as "ON" or "OFF", so an object built here never
	 * has a null reachable.
	 */
	public ContactLocation(String identifier, String meters, String latitude, String longitude, String timestamp,
			UserProfile user, String profilePicURL, String email, long expiry, boolean reachable, String batteryLevel,
			String altitude) {
		this.identifier = identifier;
		this.meters = meters;
		this.latitude = latitude;
		this.longitude = longitude;
		this.timestamp = timestamp;
		this.user = user;
		this.profilePicUrl = profilePicURL;
		this.email = email;
		this.expiry = expiry;
		if (reachable) {
			this.reachable = "ON";
		} else {
			this.reachable = "OFF";
		}
		this.batteryLevel = batteryLevel;
		this.altitude = altitude;
	}
}
