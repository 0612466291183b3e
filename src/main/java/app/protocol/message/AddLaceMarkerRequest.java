/*
 * Carries a command with seven text fields, including a latitude and longitude that are kept as
 * strings and never parsed here. The object is built in one of three ways: from a MessageBuffer,
 * where the superclass constructor runs first and readFields then fills the fields; from the
 * seven-argument constructor; or empty and then filled through setters. writeTo sends the
 * superclass's common fields, then the seven fields under the same keys readFields uses, and
 * returns whatever flush returns. Every constructor passes the same numeric code and false to
 * PhpEvent, so all three ways of building the object give it the same type.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * ADD_LACE_MARKER command.
 */
public class AddLaceMarkerRequest extends PhpEvent {
    private String collection;
    private String identifier;
    private String latitude;
    private String longitude;
    private String markerId;
    private String name;
    private String sbcode;

    /**
     * A missing key falls back to null, so its getter returns null instead of the read failing.
     * The key "id" fills identifier and "marker_id" fills markerId, so the field names differ from
     * the wire names.
     */
    private void readFields(final MessageBuffer buffer) throws Exception {
        sbcode = buffer.readString("sbcode", null);
        identifier = buffer.readString("id", null);
        name = buffer.readString("name", null);
        collection = buffer.readString("collection", null);
        markerId = buffer.readString("marker_id", null);
        latitude = buffer.readString("latitude", null);
        longitude = buffer.readString("longitude", null);
    }

    public String getCollection() {
        return collection;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMarkerId() {
        return markerId;
    }

    public String getName() {
        return name;
    }

    public String getSbcode() {
        return sbcode;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSbcode(String sbcode) {
        this.sbcode = sbcode;
    }

    @Override
    public int writeTo(MessageBuffer buffer) throws Exception {
        // Write common fields
        writeCommonFields(buffer);
        // Write field values
        buffer.writeString("sbcode", sbcode);
        // These keys must match those in readFields, or a written message would not read back into
        // the same fields.
        buffer.writeString("id", identifier);
        buffer.writeString("name", name);
        buffer.writeString("collection", collection);
        buffer.writeString("marker_id", markerId);
        buffer.writeString("latitude", latitude);
        buffer.writeString("longitude", longitude);
        // Flush buffer
        return buffer.flush();
    }

    /**
     * Constructor. Creates new typed command from supplied message buffer.
     *
     * @param buffer Message buffer
     * @throws Exception
     */
    public AddLaceMarkerRequest(MessageBuffer buffer) throws Exception {
        // The superclass is given the buffer before readFields reads this class's own keys from
        // it.
        super(536871270, buffer, false);
        readFields(buffer);
    }

    /**
     * Constructor. Creates new empty typed command.
     */
    public AddLaceMarkerRequest() {
        // All seven fields stay null until setters run, and writeTo then passes those nulls to
        // writeString.
        super(536871270, false);
    }

    /**
     * Constructor. Creates new typed command.
     */
    public AddLaceMarkerRequest(String sbcode, String identifier, String name, String collection, String markerId, String latitude, String longitude) {
        super(536871270, false);
        this.sbcode = sbcode;
        this.identifier = identifier;
        this.name = name;
        this.collection = collection;
        this.markerId = markerId;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String getTypeName() {
        return "ADD_LACE_MARKER";
    }
}
