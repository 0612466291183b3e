/*
 * Models a marker notification made only of seven strings, with latitude and longitude kept as
 * text. It converts between MessageBuffer, map and string forms. The buffer constructors fill the
 * fields through loadFields, and serialize writes them back through writeFields. toMap builds a
 * map of just the non-null fields. Every wire key matches its field name except markerId, which
 * travels as "marker_id". With no nested models, each field comes straight from readString and no
 * read is wrapped in a try block.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MarkerNotification extends DataModel {
    /**
     * Wire key "id"; separate from markerId, which has its own key.
     */
    private String id;

    private String creator;

    private String name;

    private String collection;

    /**
     * Read and written under "marker_id" in loadFields, writeFields and toMap; renaming one of
     * those keys without the others breaks the round trip.
     */
    private String markerId;

    /**
     * Kept as text with no numeric parsing or range check, so a value such as "48.85" passes
     * through every form unchanged; longitude is handled the same way.
     */
    private String latitude;

    private String longitude;

    public MarkerNotification() {
    }

    /**
     * Reads the seven keys that writeFields writes, so the two methods must keep the same key set.
     */
    private void loadFields(MessageBuffer buffer) {
        this.id = buffer.readString("id", null);
        this.creator = buffer.readString("creator", null);
        this.name = buffer.readString("name", null);
        this.collection = buffer.readString("collection", null);
        this.markerId = buffer.readString("marker_id", null);
        this.latitude = buffer.readString("latitude", null);
        this.longitude = buffer.readString("longitude", null);
    }

    /**
     * All seven strings go to writeString, nulls included, in the same order and under the same
     * keys loadFields reads.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeString("id", this.id);
        buffer.writeString("creator", this.creator);
        buffer.writeString("name", this.name);
        buffer.writeString("collection", this.collection);
        buffer.writeString("marker_id", this.markerId);
        buffer.writeString("latitude", this.latitude);
        buffer.writeString("longitude", this.longitude);
    }

    /**
     * @param collection the collection to set
     */
    public void setCollection(final String collection) {
        this.collection = collection;
    }

    /**
     * @param creator the creator to set
     */
    public void setCreator(final String creator) {
        this.creator = creator;
    }

    /**
     * @param id the id to set
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }

    /**
     * @param markerId the markerId to set
     */
    public void setMarkerId(final String markerId) {
        this.markerId = markerId;
    }

    /**
     * @param name the name to set
     */
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof MarkerNotification) {
            final MarkerNotification clazz = (MarkerNotification) obj;
            // Compares all seven strings null-safely and as text, so latitude "1.0" and "1.00"
            // make two different markers.
            return ((this.id == null) ? (clazz.id == null) : this.id.equals(clazz.id))
                    && ((this.creator == null) ? (clazz.creator == null) : this.creator.equals(clazz.creator))
                    && ((this.name == null) ? (clazz.name == null) : this.name.equals(clazz.name))
                    && ((this.collection == null) ? (clazz.collection == null) : this.collection.equals(clazz.collection))
                    && ((this.markerId == null) ? (clazz.markerId == null) : this.markerId.equals(clazz.markerId))
                    && ((this.latitude == null) ? (clazz.latitude == null) : this.latitude.equals(clazz.latitude))
                    && ((this.longitude == null) ? (clazz.longitude == null) : this.longitude.equals(clazz.longitude));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal markers hash alike.
        return Objects.hash(this.id, this.creator, this.name, this.collection, this.markerId, this.latitude, this.longitude);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Leaves out null fields. For example, a marker with only id and markerId set maps to two
        // entries, "id" and "marker_id".
        final Map<String, Object> map = new HashMap<>();
        if (this.id != null) {
            map.put("id", this.id);
        }
        if (this.creator != null) {
            map.put("creator", this.creator);
        }
        if (this.name != null) {
            map.put("name", this.name);
        }
        if (this.collection != null) {
            map.put("collection", this.collection);
        }
        if (this.markerId != null) {
            map.put("marker_id", this.markerId);
        }
        if (this.latitude != null) {
            map.put("latitude", this.latitude);
        }
        if (this.longitude != null) {
            map.put("longitude", this.longitude);
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        // Writes into the caller's buffer and returns that buffer's toString.
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public MarkerNotification parse(MessageBuffer buffer) throws Exception {
        // Builds and returns a new marker from the buffer; this instance is left unchanged.
        return new MarkerNotification(buffer);
    }

    /**
     * @return the collection
     */
    public String getCollection() {
        return this.collection;
    }

    /**
     * @return the creator
     */
    public String getCreator() {
        return this.creator;
    }

    @Override
    public String toString() {
        // Labels the id field "Identifier"; null fields print as "null", and the line ends with a
        // newline.
        String st = "";
        st += "Identifier : " + this.id;
        st += ", Creator : " + this.creator;
        st += ", Name : " + this.name;
        st += ", Collection : " + this.collection;
        st += ", MarkerId : " + this.markerId;
        st += ", Latitude : " + this.latitude;
        st += ", Longitude : " + this.longitude;
        st += "\n";
        return st;
    }

    /**
     * @return the id
     */
    public String getId() {
        return this.id;
    }

    /**
     * @return the latitude
     */
    public String getLatitude() {
        return this.latitude;
    }

    /**
     * @return the longitude
     */
    public String getLongitude() {
        return this.longitude;
    }

    /**
     * @return the markerId
     */
    public String getMarkerId() {
        return this.markerId;
    }

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    public MarkerNotification(final MessageBuffer buffer) throws Exception {
        this.loadFields(buffer);
    }

    public MarkerNotification(final MessageBuffer buffer, final String subobject, final boolean serialized) throws Exception {
        // serialized true loads the sub-object with readText and setContent; false uses readObject
        // and setCurrent. The fields are then read from the copy.
        final MessageBuffer copy = buffer.copy();
        if (serialized) {
            copy.setContent(buffer.readText(subobject));
        }
        else {
            copy.setCurrent(buffer.readObject(subobject));
        }
        this.loadFields(copy);
    }

    /**
     * @param id
     * @param creator
     * @param name
     * @param collection
     * @param markerId
     * @param latitude
     * @param longitude
     */
    public MarkerNotification(final String id, final String creator, final String name, final String collection, final String markerId, final String latitude, final String longitude) {
        // Takes the parameters in field order and stores them as given, with no checks on the
        // coordinate strings.
        super();
        this.id = id;
        this.creator = creator;
        this.name = name;
        this.collection = collection;
        this.markerId = markerId;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
