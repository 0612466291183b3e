/*
 * Holds a list of MarkerNotification entries stored under the key markers. loadFields reads the
 * list from a buffer, toMap and writeTo turn each entry into a map through toMapList, and
 * serialize returns the filled buffer as text. Equality and hashing depend on the list alone.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MarkerList extends DataModel {
    private List<MarkerNotification> markers;

    private void loadFields(final MessageBuffer buffer){
        // Reads the entries under markers with the false flag; that is the same flag the
        // nested-object constructors here use for the non-buffered case.
        markers = new MarkerNotification().readListMaybeSerialized(buffer, "markers", false);
    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(o instanceof MarkerList){
            final MarkerList other = (MarkerList) o;
            // List equality means two instances are equal only when their markers match element by
            // element, in the same order.
            return markers == null ? other.markers == null : markers.equals(other.markers);
        }
        return false;
    }

    @Override
    public int hashCode(){
        return Objects.hash(markers);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(markers != null) map.put("markers", toMapList(markers));
        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public MarkerList parse(final MessageBuffer buffer) throws Exception {
        return new MarkerList(buffer);
    }

    public List<MarkerNotification> getMarkers() {
        return markers;
    }

    @Override
    public String toString() {
        String toString = "";
        toString += "Markers : " + markers;
        return toString + "\n";
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        // Always passes the list to toMapList and writeCollection, whereas toMap skips the key
        // when markers is null.
        buffer.writeCollection("markers", toMapList(markers));
    }

    public void setMarkers(List<MarkerNotification> markers) {
        this.markers = markers;
    }

    public MarkerList(){
        
    }
    
    public MarkerList(final MessageBuffer buffer) throws Exception {
        loadFields(buffer);
    }

    /**
     * On a copy of source, loads the markers from the value under key, taken as text when buffered
     * is true and as an object otherwise.
     */
    public MarkerList(final MessageBuffer source, final String key, final boolean buffered) throws Exception {
        MessageBuffer buffer = source.copy();
        if(buffered) buffer.setContent(source.readText(key));
        else buffer.setCurrent(source.readObject(key));
        loadFields(buffer);
    }

    /**
     * Keeps the caller's list reference, so changes to that list are seen by getMarkers and by
     * later serialization.
     */
    public MarkerList(final List<MarkerNotification> markers) {
        this.markers = markers;
    }
}
