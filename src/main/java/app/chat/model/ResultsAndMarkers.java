/*
 * Holds two lists read from the same buffer level: ContactLocation entries under "results" and
 * MarkerNotification entries under "markers". readFrom builds each list with
 * readListMaybeSerialized on a blank instance of the element type. toMap and writeTo convert the
 * elements with DataModel.toMapList. toMap drops a null list, but writeTo always passes both lists
 * to writeCollection. Equality and hashing depend on the contents and order of both lists.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ResultsAndMarkers extends DataModel {

    private List<ContactLocation> results;
    private List<MarkerNotification> markers;

    private void readFrom(final MessageBuffer buffer) {
        // A blank ContactLocation only supplies the list reader for "results".
        results = new ContactLocation().readListMaybeSerialized(buffer, "results", false);
        // Read independently of results, so one list being absent does not affect the other.
        markers = new MarkerNotification().readListMaybeSerialized(buffer, "markers", false);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object)
            return true;

        if (object instanceof ResultsAndMarkers) {
            final ResultsAndMarkers other = (ResultsAndMarkers)object;
            // Both lists must match element by element and in the same order, and null matches
            // only null.
            return (results == null ? other.results == null : results.equals(other.results)) &&
                   (markers == null ? other.markers == null : markers.equals(other.markers));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines both lists' order-sensitive hashes, consistent with equals.
        return Objects.hash(results, markers);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        // Each list is converted separately and left out when null, so the map can hold zero, one
        // or two keys.
        if (results != null)
            map.put("results", DataModel.toMapList(results));
        if (markers != null)
            map.put("markers", DataModel.toMapList(markers));

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public ResultsAndMarkers parse(final MessageBuffer buffer) throws Exception {
        // Returns a new instance read from the buffer and leaves this one unchanged.
        return new ResultsAndMarkers(buffer);
    }

    public List<MarkerNotification> getMarkers() {
        return markers;
    }

    public List<ContactLocation> getResults() {
        return results;
    }

    @Override
    public String toString() {
        String result = "Results : " + results;
        result += ", Markers : " + markers;
        return result + "\n";
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        // Both collections are written unconditionally, results first and then markers.
        buffer.writeCollection("results", DataModel.toMapList(results));
        buffer.writeCollection("markers", DataModel.toMapList(markers));
    }

    public void setMarkers(List<MarkerNotification> markers) {
        this.markers = markers;
    }

    public void setResults(List<ContactLocation> results) {
        this.results = results;
    }

    public ResultsAndMarkers(final MessageBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public ResultsAndMarkers() {
    }

    /**
     * Reads both lists from an entry nested under key, loaded into a copy of outer either as
     * serialized text or as the entry object.
     */
    public ResultsAndMarkers(final MessageBuffer outer, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = outer.copy();
        if (serialized)
            buffer.setContent(outer.readText(key));
        else
            buffer.setCurrent(outer.readObject(key));
        readFrom(buffer);
    }

    /**
     * Stores both caller-supplied lists by reference, with no copy and no null check.
     */
    public ResultsAndMarkers(final List<ContactLocation> results, final List<MarkerNotification> markers) {
        this.results = results;
        this.markers = markers;
    }
}
