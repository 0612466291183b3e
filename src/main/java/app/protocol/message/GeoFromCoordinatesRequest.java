/*
 * Asks for a location lookup from a latitude, longitude and language, all kept as strings. Values
 * come either from the three-argument constructor or from a MessageBuffer. writeTo emits the
 * shared fields, then latitude, longitude and language in that order, before flushing.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GeoFromCoordinatesRequest extends PhpEvent {
    /**
     * Fields are declared in a different order from the one readFields and writeTo use on the
     * wire; the keys, not this order, decide the mapping.
     */
    private String language;
    private String latitude;
    private String longitude;

    public GeoFromCoordinatesRequest() {
        super(0x20000160, false);
    }

    /**
     * Each key is read with a null default, so an absent key leaves that value null rather than
     * failing.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        this.latitude = buffer.readString("latitude", null);
        this.longitude = buffer.readString("longitude", null);
        this.language = buffer.readString("language", null);
    }

    public String getLanguage() {
        return this.language;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        writeCommonFields(buffer);
        buffer.writeString("latitude", this.latitude);
        buffer.writeString("longitude", this.longitude);
        buffer.writeString("language", this.language);
        return buffer.flush();
    }

    public GeoFromCoordinatesRequest(MessageBuffer buffer) throws Exception {
        super(0x20000160, buffer, false);
        readFields(buffer);
    }

    /**
     * Coordinates arrive as strings, so the caller decides their format; nothing here parses them
     * or checks their range.
     */
    public GeoFromCoordinatesRequest(String latitude, String longitude, String language) {
        super(0x20000160, false);
        this.latitude = latitude;
        this.longitude = longitude;
        this.language = language;
    }

    @Override
    public String getTypeName() {
        return "GEO_FROM_COORDINATES";
    }
}
