/*
 * Holds a list of Location2 entries under the key "results". readFrom reads the list by calling
 * readListMaybeSerialized on a blank Location2. toMap and writeTo convert each entry with
 * DataModel.toMapList. toMap leaves the key out when the list is null, while writeTo passes the
 * converted list to writeCollection without a null check.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ResultList extends DataModel {

    private List<Location2> results;

    private void readFrom(final MessageBuffer buffer) {
        // The blank Location2 only supplies the list-reading method, and the list it returns
        // becomes results.
        results = new Location2().readListMaybeSerialized(buffer, "results", false);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object)
            return true;

        if (object instanceof ResultList) {
            final ResultList other = (ResultList)object;
            // List.equals compares element by element in order, so the same entries in a different
            // order are unequal.
            return (results == null ? other.results == null : results.equals(other.results));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Follows List.hashCode, which depends on element order, matching equals.
        return Objects.hash(results);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        // Each Location2 becomes its own map, giving a list of maps under "results".
        if (results != null)
            map.put("results", DataModel.toMapList(results));

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public ResultList parse(final MessageBuffer buffer) throws Exception {
        return new ResultList(buffer);
    }

    public List<Location2> getResults() {
        return results;
    }

    @Override
    public String toString() {
        String result = "Results : " + results;
        return result + "\n";
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        // No null check here, unlike toMap, so the result of DataModel.toMapList for a null list
        // is what gets written.
        buffer.writeCollection("results", DataModel.toMapList(results));
    }

    public void setResults(List<Location2> results) {
        this.results = results;
    }

    public ResultList(final MessageBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public ResultList() {
    }

    /**
     * Reads the list container nested under key, either from serialized text or from the entry
     * object, through a copy of outer.
     */
    public ResultList(final MessageBuffer outer, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = outer.copy();
        if (serialized)
            buffer.setContent(outer.readText(key));
        else
            buffer.setCurrent(outer.readObject(key));
        readFrom(buffer);
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public ResultList(final List<Location2> results) {
        this.results = results;
    }
}
