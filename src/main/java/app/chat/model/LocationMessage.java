/*
 * Carries a latitude and a longitude, both kept as strings, and moves them between a MessageBuffer
 * and a map under the keys "latitude" and "longitude". Reading runs through readFields, either on
 * the buffer directly or after a nested value is selected by key. Writing runs through
 * writeFields. It also declares java.io.Serializable, which the sibling message classes shown here
 * do not.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * <p>Holds a location information</p>
 */
@SuppressWarnings({ "DuplicatedCode" })
public class LocationMessage extends DataModel implements java.io.Serializable {

    public LocationMessage() {
        super();
    }

    public LocationMessage(final MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    private void readFields(final MessageBuffer buffer) {
        // Both values are read as strings, with null as the fallback. Nothing parses them as
        // numbers or checks their range, so a latitude of "91" is kept unchanged.
        this.latitude = buffer.readString("latitude", null);
        this.longitude = buffer.readString("longitude", null);
    }

    // Writes both keys even when their values are null, whereas toMap skips null values.
    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeString("latitude", this.latitude);
        buffer.writeString("longitude", this.longitude);
    }

    /** Construct a location message from given information */
    public LocationMessage(final String latitude, final String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Construct a location message object from a given buffer, key and whether the buffer data is from string or buffer object */
    public LocationMessage(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        super();
        // When serialized is true, the value under key is loaded as text content into the buffer
        // from copy(). Otherwise it becomes that buffer's current object. readFields then reads
        // the two coordinates from it.
        MessageBuffer buff = buffer.copy();
        if (serialized) {
            buff.setContent(buffer.readText(key));
        } else {
            buff.setCurrent(buffer.readObject(key));
        }
        readFields(buff);
    }

    // location latitude
    private String latitude;

    // location longitude
    private String longitude;

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (object instanceof LocationMessage) {
            final LocationMessage that = (LocationMessage) object;
            // The comparison is by string, so "1.0" and "1" count as different latitudes even
            // though the numbers are equal.
            return (this.latitude == null ? that.latitude == null : this.latitude.equals(that.latitude)) &&
            (this.longitude == null ? that.longitude == null : this.longitude.equals(that.longitude));
        } else
            return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same two strings that equals compares.
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "Latitude : " + this.latitude + ", Longitude : " + this.longitude + "\n";
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Keys with null values are left out. A location with only latitude "10" set maps to
        // {latitude=10}.
        final Map<String, Object> map = new HashMap<>();
        if (this.latitude != null) map.put("latitude", this.latitude);
        if (this.longitude != null) map.put("longitude", this.longitude);
        return map;
    }

    @Override
    public LocationMessage parse(MessageBuffer buffer) throws Exception {
        // Returns a new instance read from the buffer; this object is not changed.
        return new LocationMessage(buffer);
    }

    /** Return latitude of the location message object */
    public String getLatitude() {
        return this.latitude;
     }

    /** Set latitude of the location message object */
    public void setLatitude(final String value) {
        this.latitude = value;
     }

    /** Return longitude of the location message object */
    public String getLongitude() {
        return this.longitude;
     }

    /** Set longitude of the location message object */
    public void setLongitude(final String value) {
        this.longitude = value;
     }

}
