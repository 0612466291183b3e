/*
 * Sends a location update of latitude, longitude, battery level and altitude, all held as strings,
 * to a REST endpoint built from a base URL, under the fixed command "RESTUpdateLocation". The API
 * key rides in "api_key" through setApiKey and getApiKey. All three constructors set enabled to
 * true after the superclass call. readFields and writeTo share the field keys, so a written
 * request parses back into the same values.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class UpdateLocationRequest extends PhpEvent {
    private String latitude;

    private String longitude;

    private String batteryLevel;

    /**
     * Travels under the wire key "altitude_m", not "altitude", and readFields and writeTo must
     * keep that key identical.
     */
    private String altitude;

    public UpdateLocationRequest() {
        super(536871297, false);
        this.enabled = true;
    }

    private void readFields(final MessageBuffer buffer) throws Exception {
        // The API key is held by the superclass and is set here from the "api_key" entry, and
        // getApiKey supplies the same value when writing.
        this.setApiKey(buffer.readString("api_key", null));

        this.latitude = buffer.readString("latitude", null);

        this.longitude = buffer.readString("longitude", null);

        this.batteryLevel = buffer.readString("battery_level", null);

        this.altitude = buffer.readString("altitude_m", null);
    }

    public String getAltitude() {
        return this.altitude;
    }

    public String getBatteryLevel() {
        return this.batteryLevel;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setAltitude(String val) {
        this.altitude = val;
    }

    public void setBatteryLevel(String val) {
        this.batteryLevel = val;
    }

    public void setLatitude(String val) {
        this.latitude = val;
    }

    public void setLongitude(String val) {
        this.longitude = val;
    }

    @Override
    public String buildUrl(String baseUrl) {
        // Appends the path to baseUrl unchanged, so "x" becomes
        // "x/public-api/restful/rest-api.php".
        return baseUrl + "/public-api/restful/rest-api.php";
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // No common fields are written. The message is the command plus the five keyed values, and
        // the "command" entry is not read back by readFields.
        buffer.writeString("command", "RESTUpdateLocation");

        buffer.writeString("api_key", this.getApiKey());

        buffer.writeString("latitude", this.latitude);

        buffer.writeString("longitude", this.longitude);

        buffer.writeString("battery_level", this.batteryLevel);

        buffer.writeString("altitude_m", this.altitude);

        return buffer.flush();
    }

    public UpdateLocationRequest(MessageBuffer buffer) throws Exception {
        super(536871297, buffer, false);
        this.enabled = true;

        readFields(buffer);
    }

    public UpdateLocationRequest(String latitude, String longitude, String batteryLevel, String altitude) {
        super(536871297, false);
        this.enabled = true;

        // Values are stored as given, with no parsing or range check, so a latitude of "48.85"
        // stays text and an out-of-range or empty value passes through unchanged.
        this.latitude = latitude;
        this.longitude = longitude;
        this.batteryLevel = batteryLevel;
        this.altitude = altitude;
    }

    @Override
    public String getTypeName() {
        return "REST_UPDATE_LOCATION";
    }
}
