/*
 * Carries a position report. It holds a UserProfile under "active_subject", a numeric expiry, and
 * context, latitude, longitude, timestamp, battery level and altitude as strings. Coordinates and
 * readings stay as text and are never parsed, so no range is checked here. readFrom fills every
 * field from the buffer, and writeTo writes each back under the same keys. toMap drops null
 * strings and a null subject but always keeps expiry. The altitude field uses the key "altitude_m"
 * in all three places, and these must stay in step.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LocationUpdate2 extends DataModel {

    /**
     * Nested subject profile; null when absent or when it failed to parse.
     */
    private UserProfile activeSubject;
    private String context;
    private String latitude;
    private String longitude;
    private String timestamp;
    /**
     * Primitive, so it can never be null; an absent value becomes 0.
     */
    private long expiry;
    private String batteryLevel;
    private String altitude;

    private void readFrom(final MessageBuffer buffer) {
        // The subject is read first, and its failures are swallowed so the remaining fields are
        // still read.
        try {
            activeSubject = new UserProfile(buffer, "active_subject", false);
        } catch (Exception e) {
            ;
        }
        context = buffer.readString("context", null);
        latitude = buffer.readString("latitude", null);
        this.longitude = buffer.readString("longitude", null);
        timestamp = buffer.readString("timestamp", null);
        // Passes 0L as the fallback, so after parsing a missing expiry and an explicit 0 look the
        // same.
        expiry = buffer.readLongOr("expiry", 0L);
        batteryLevel = buffer.readString("battery_level", null);
        // The wire key "altitude_m" differs from the field name altitude.
        altitude = buffer.readString("altitude_m", null);
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        // The subject is the only entry skipped when null. Every string key below is passed to
        // writeString even when its value is null.
        if (activeSubject != null)
            buffer.writeMap("active_subject", activeSubject.toMap());
        buffer.writeString("context", context);
        buffer.writeString("latitude", latitude);
        buffer.writeString("longitude", longitude);
        buffer.writeString("timestamp", timestamp);
        // Always written, including the 0 that a default-constructed instance carries.
        buffer.writeLong("expiry", expiry);
        buffer.writeString("battery_level", batteryLevel);
        buffer.writeString("altitude_m", altitude);
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setActiveSubject(UserProfile activeSubject) {
        this.activeSubject = activeSubject;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object)
            return true;

        if (object instanceof LocationUpdate2) {
            final LocationUpdate2 other = (LocationUpdate2)object;
            // Checks all eight fields. The seven reference fields use null-safe equals, and expiry
            // uses == because it is a primitive long.
            return (activeSubject == null ? other.activeSubject == null : activeSubject.equals(other.activeSubject)) &&
                   (context == null ? other.context == null : context.equals(other.context)) &&
                   (latitude == null ? other.latitude == null : latitude.equals(other.latitude)) &&
                   (longitude == null ? other.longitude == null : longitude.equals(other.longitude)) &&
                   (timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp)) &&
                   (expiry == other.expiry) &&
                   (batteryLevel == null ? other.batteryLevel == null : batteryLevel.equals(other.batteryLevel)) &&
                   (altitude == null ? other.altitude == null : altitude.equals(other.altitude));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes expiry to a Long, and equal longs give equal hashes, so the result
        // stays consistent with equals.
        return Objects.hash(activeSubject, context, latitude, longitude, timestamp, expiry, batteryLevel, altitude);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if (activeSubject != null)
            map.put("active_subject", activeSubject.toMap());
        if (context != null)
            map.put("context", context);
        if (latitude != null)
            map.put("latitude", latitude);
        if (longitude != null)
            map.put("longitude", longitude);
        if (timestamp != null)
            map.put("timestamp", timestamp);
        // expiry goes in unconditionally. For example, a default-constructed instance has null
        // strings and a null subject, so toMap returns only {"expiry": 0}.
        map.put("expiry", expiry);
        if (batteryLevel != null)
            map.put("battery_level", batteryLevel);
        if (altitude != null)
            map.put("altitude_m", altitude);

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public LocationUpdate2 parse(final MessageBuffer buffer) throws Exception {
        return new LocationUpdate2(buffer);
    }

    public String getAltitude() {
        return altitude;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    @Override
    public String toString() {
        // The labels "User" and "Battery" stand for activeSubject and batteryLevel, and they
        // differ from both the field names and the wire keys.
        String result = "User : " + activeSubject;
        result += ", Context : " + context;
        result += ", Latitude : " + latitude;
        result += ", Longitude : " + longitude;
        result += ", Timestamp : " + timestamp;
        result += ", Expiry : " + expiry;
        result += ", Battery : " + batteryLevel;
        result += ", Altitude : " + altitude;
        return result + "\n";
    }

    public String getContext() {
        return context;
    }

    public long getExpiry() {
        return expiry;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public UserProfile getActiveSubject() {
        return activeSubject;
    }

    public LocationUpdate2(final MessageBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public LocationUpdate2() {
    }

    /**
     * Reads a LocationUpdate2 nested under key. Serialized text or the entry object is loaded into
     * a copy of outer, and readFrom then fills all eight fields from it.
     */
    public LocationUpdate2(final MessageBuffer outer, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = outer.copy();
        if (serialized)
            buffer.setContent(outer.readText(key));
        else
            buffer.setCurrent(outer.readObject(key));
        readFrom(buffer);
    }

    /**
     * Argument order follows field order, with expiry in sixth place as the only long. No argument
     * is copied or validated.
     */
    public LocationUpdate2(final UserProfile activeSubject, final String context, final String latitude, final String longitude, final String timestamp, final long expiry, final String batteryLevel, final String altitude) {
        this.activeSubject = activeSubject;
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.expiry = expiry;
        this.batteryLevel = batteryLevel;
        this.altitude = altitude;
    }
}
