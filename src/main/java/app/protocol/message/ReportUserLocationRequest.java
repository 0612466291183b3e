package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * <p>
 * Reports location
 * </p>
 */
public class ReportUserLocationRequest extends PhpEvent
{
    private String latitude;
    private String longitude;
    private String battery;
    private String altitude;

    public ReportUserLocationRequest()
    {
        // Same id and flag as the other constructors; unlike RestSetLicenseLocationRequest,
        // enabled is not set.
        super(536871108, true);
    }
    
    /**
     * Constructs this request using explicit field values.
     * @param latitude The latitude.
     * @param longitude The longitude.
     * @param battery The battery level.
     * @param altitude The altitude.
     */
    public ReportUserLocationRequest(
        final String latitude,
        final String longitude,
        final String battery,
        final String altitude)
    {
        super(536871108, true);
        this.latitude = latitude;
        this.longitude = longitude;
        this.battery = battery;
        this.altitude = altitude;
    }
    
    /**
     * The API key is carried under "channel", not "api_key"; writeTo uses the same key.
     */
    private void readFields(MessageBuffer buffer)
            throws Exception
    {
        setApiKey(buffer.readString("channel", null));
        latitude = buffer.readString("latitude", null);
        longitude = buffer.readString("longitude", null);
        // Wire keys "battery_level" and "altitude_m" differ from the field names and must match
        // writeTo.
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
     * @{@inheritDoc}
     */
    @Override
    public String buildUrl(String baseUrl)
    {
        // Targets the command endpoint rather than the restful one; baseUrl is concatenated as is,
        // so a trailing slash doubles.
        return baseUrl+"/public-api/commands/command-api.php";
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public int writeTo(MessageBuffer buffer)
        throws Exception
    {
        // No user is sent, unlike RestSetLicenseLocationRequest; the command name is written but
        // never read back.
        buffer.writeString("channel", getApiKey());
        buffer.writeString("command", "reportUserLocation");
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
    public ReportUserLocationRequest(MessageBuffer buffer)
            throws Exception
    {
        // Same id and flag as the other constructors; all three must agree.
        super(536871108, buffer, true);
        readFields(buffer);
    }

    /**
     * @{@inheritDoc}
     */
    @Override
    public String getTypeName()
    {
        return "REPORT_USER_LOCATION";
    }
}
