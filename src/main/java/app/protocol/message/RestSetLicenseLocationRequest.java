package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * <p>
 * Reports a user's latitude, longitude, battery level and altitude to the REST API.
 * </p>
 */
public class RestSetLicenseLocationRequest extends PhpEvent
{
    private String user;
    private String latitude;
    private String longitude;
    /**
     * Travels under the wire key "battery_level", not the field name.
     */
    private String battery;
    /**
     * Travels under the wire key "altitude_m", not the field name.
     */
    private String altitude;

    public RestSetLicenseLocationRequest()
    {
        super(536871291, false);
        // Every constructor sets enabled and uses the same id, so built and parsed requests agree.
        enabled = true;
    }
    
    /**
     * Constructs this request using explicit field values.
     * @param user The user.
     * @param latitude The latitude.
     * @param longitude The longitude.
     * @param battery The battery level.
     * @param altitude The altitude.
     */
    public RestSetLicenseLocationRequest(
        final String user,
        final String latitude,
        final String longitude,
        final String battery,
        final String altitude)
    {
        // Values are kept as given strings; no parsing or range check is applied to coordinates or
        // battery level.
        super(536871291, false);
        enabled = true;
        this.user = user;
        this.latitude = latitude;
        this.longitude = longitude;
        this.battery = battery;
        this.altitude = altitude;
    }
    
    private void readFields(MessageBuffer buffer)
            throws Exception
    {
        // The API key travels as "api_key"; writeTo must use the same key for the request to read
        // back.
        setApiKey(buffer.readString("api_key", null));
        user = buffer.readString("user", null);
        latitude = buffer.readString("latitude", null);
        longitude = buffer.readString("longitude", null);
        battery = buffer.readString("battery_level", null);
        altitude = buffer.readString("altitude_m", null);
    }

    /**
     * Gets the altitude.
     * @return The altitude.
     */
    public String getAltitude()
    {
        return altitude;
    }

    /**
     * Gets the battery level.
     * @return The battery level.
     */
    public String getBattery()
    {
        return battery;
    }

    /**
     * Gets the latitude.
     * @return The latitude.
     */
    public String getLatitude()
    {
        return latitude;
    }

    /**
     * Gets the longitude.
     * @return The longitude.
     */
    public String getLongitude()
    {
        return longitude;
    }

    /**
     * Gets the user.
     * @return The user.
     */
    public String getUser()
    {
        return user;
    }

    /**
     * Set the altitude.
     * @param altitude The altitude to set.
     */
    public void setAltitude(String altitude)
    {
        this.altitude = altitude;
    }

    /**
     * Set the battery level.
     * @param battery The battery level to set.
     */
    public void setBattery(String battery)
    {
        this.battery = battery;
    }

    /**
     * Sets the latitude.
     * @param latitude The latitude to set.
     */
    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    /**
     * Sets the longitude.
     * @param longitude The longitude to set.
     */
    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }
    
    /**
     * Sets the user.
     * @param user The user to set.
     */
    public void setUser(String user)
    {
        this.user = user;
    }
    
    
    /**
     * @{@inheritDoc}
     */
    @Override
    public String buildUrl(String baseUrl)
    {
        // The path is appended directly, so "base" gives "base/public-api/restful/rest-api.php"
        // and a trailing slash on baseUrl yields a doubled slash.
        return baseUrl+"/public-api/restful/rest-api.php";
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public int writeTo(MessageBuffer buffer)
        throws Exception
    {
        // The command name is written but readFields never reads it back.
        buffer.writeString("command", "RESTSetLicenseLocation");
        buffer.writeString("api_key", getApiKey());
        buffer.writeString("user", user);
        buffer.writeString("latitude", latitude);
        buffer.writeString("longitude", longitude);
        buffer.writeString("battery_level", battery);
        buffer.writeString("altitude_m", altitude);
        return buffer.flush();
    }
    
    /**
     * Constructs this request from a message buffer.
     * @param buffer The buffer.
     */
    public RestSetLicenseLocationRequest(MessageBuffer buffer)
            throws Exception
    {
        // Same id as the other constructors; enabled is set here as well.
        super(536871291, buffer, false);
        enabled = true;
        readFields(buffer);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "REST_SET_LICENSE_LOCATION";
    }
}
