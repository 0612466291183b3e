/*
 * Carries a location report: latitude, longitude and timestamp as strings, plus a nested Contact
 * under the key "user". readFields, called by the buffer constructors, fills the fields.
 * writeFields, used by serialize, and toMap write them back under the same keys, with the contact
 * turned into a map by its own toMap. Coordinates are never parsed as numbers here, so their
 * format is whatever the buffer supplied.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LocationMessage2 extends DataModel
{
    public LocationMessage2() {}

    private String latitude;

    private String longitude;

    private String timestamp;

    private Contact user;

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setUser(Contact user)
    {
        this.user = user;
    }

    private void readFields(MessageBuffer buffer)
    {
        latitude = buffer.readString("latitude", null);

        longitude = buffer.readString("longitude", null);

        timestamp = buffer.readString("timestamp", null);

        // Building the Contact may throw. The exception is dropped so a report with a missing or
        // malformed user still keeps its coordinates, and user stays as it was, null on a new
        // object.
        try
        {
            user = new Contact(buffer, "user", false);
        }
        catch(Exception e)
        { /* Ignore */ }
    }

    @Override
    public boolean equals(Object object)
    {
        if(this == object)
        {
            return true;
        }
        else if(object instanceof LocationMessage2)
        {
            LocationMessage2 that = (LocationMessage2) object;
            // Coordinates compare as text, so "1.0" and "1.00" count as different locations. The
            // user is compared through its own equals, and the same four fields feed hashCode.
            return (this.latitude == null ? that.latitude == null : this.latitude.equals(that.latitude)) &&
                    (this.longitude == null ? that.longitude == null : this.longitude.equals(that.longitude)) &&
                    (this.timestamp == null ? that.timestamp == null : this.timestamp.equals(that.timestamp)) &&
                    (this.user == null ? that.user == null : this.user.equals(that.user));
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(latitude, longitude, timestamp, user);
    }

    @Override
    public Map<String, Object> toMap() throws Exception
    {
        Map<String, Object> mapValue = new HashMap<String, Object>();

        // A null field is left out of the map rather than stored as a null value, so a consumer
        // sees a missing key instead of a null entry.
        if(latitude != null)
        {
            mapValue.put("latitude", latitude);
        }

        if(longitude != null)
        {
            mapValue.put("longitude", longitude);
        }

        if(timestamp != null)
        {
            mapValue.put("timestamp", timestamp);
        }

        if(user != null)
        {
            mapValue.put("user", user.toMap());
        }

        return mapValue;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception
    {
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public LocationMessage2 parse(MessageBuffer buffer) throws Exception
    {
        return new LocationMessage2(buffer);
    }

    public String getLatitude()
    {
        return this.latitude;
    }

    public String getLongitude()
    {
        return this.longitude;
    }

    @Override
    public String toString()
    {
        String stringValue = "";
        stringValue += "Latitude : " + latitude;
        stringValue += ", Longitude : " + longitude;
        stringValue += ", Timestamp : " + timestamp;
        stringValue += ", User : " + user;
        stringValue += "\n";
        return stringValue;
    }

    public String getTimestamp()
    {
        return this.timestamp;
    }

    public Contact getUser()
    {
        return this.user;
    }

    public void writeFields(final MessageBuffer buffer) throws Exception
    {
        buffer.writeString("latitude", latitude);

        buffer.writeString("longitude", longitude);

        buffer.writeString("timestamp", timestamp);

        // The contact is the only field guarded here; the three strings are handed to writeString
        // even when null.
        if(user != null)
        {

            buffer.writeMap("user", user.toMap());
        }
    }

    /**
     * Reads the fields from buffer itself rather than from a named member, unlike the
     * three-argument form.
     */
    public LocationMessage2(MessageBuffer buffer) throws Exception
    {
        readFields(buffer);
    }

    /**
     * Loads a nested location. The member named objectName becomes the copy's content when
     * objectArray is true, or its current object otherwise, and readFields reads from that copy.
     */
    public LocationMessage2(MessageBuffer buffer, String objectName, boolean objectArray) throws Exception
    {
        MessageBuffer bufferCopy = buffer.copy();

        if(objectArray)
        {
            bufferCopy.setContent(buffer.readText(objectName));
        }
        else
        {
            bufferCopy.setCurrent(buffer.readObject(objectName));
        }

        readFields(bufferCopy);
    }

    public LocationMessage2(String latitude, String longitude, String timestamp, Contact user)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.user = user;
    }
}
