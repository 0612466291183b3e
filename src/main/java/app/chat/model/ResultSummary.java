/*
 * Holds two string-to-string maps under the keys "oks" and "errors" and converts them between a
 * MessageBuffer and a plain map. readFields loads each map independently. writeFields and toMap
 * write both keys back whether or not the maps are null. Equality and hashing rely on the maps'
 * own equals and hashCode.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ResultSummary extends DataModel {

    /**
     * The maps are held by reference: the constructor and setters store what they are given, and
     * the getters return the same objects, so changes made through a getter change this summary
     * and its hash.
     */
    private Map<String, String> oks;
    private Map<String, String> errors;


    public ResultSummary() {
    }



    private void readFields(MessageBuffer buffer) {
        // A failed read of oks is caught and leaves the field unchanged, which is null on a fresh
        // instance, and errors is still attempted.
        try {
            this.oks = buffer.readStringMap ("oks");

        } catch (Exception ignored) {
        }
        try {
            this.errors = buffer.readStringMap ("errors");

        } catch (Exception ignored) {
        }
    }



    // The maps are compared by content
    @Override
    public boolean equals (Object object) {

        if (this == object) {
            return true;

        } else if (object instanceof ResultSummary) {
            ResultSummary other = (ResultSummary)object;
            if (!Objects.equals (this.oks, other.oks)) {
                return false;
            }

            if (!Objects.equals (this.errors, other.errors)) {
                return false;
            }

            return true;

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal maps give equal hashes, as equals requires.
        return Objects.hash (this.oks, this.errors);
    }



    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        // Both keys are put even when their value is null, so the returned map always has exactly
        // two entries.
        map.put ("oks", this.oks);
        map.put ("errors", this.errors);

        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeFields (buffer);
        return buffer.toString();
    }

    @Override
    public ResultSummary parse(MessageBuffer buffer) throws Exception {
        return new ResultSummary (buffer);
    }



    public Map<String, String> getErrors() {
        return this.errors;
    }

    public Map<String, String> getOks() {
        return this.oks;
    }

    @Override
    public String toString() {
        String ret_ = "";
        ret_ += "Oks : " + this.oks;
        ret_ += ", Errors : " + this.errors;
        ret_ += "\n";

        return ret_;
    }



    public void writeFields(final MessageBuffer buffer) throws Exception {
        // Both maps are passed straight to writeMap with no null check.
        buffer.writeMap ("oks", this.oks);
        buffer.writeMap ("errors", this.errors);
    }

    public void setErrors(Map<String, String> errors) {
        this.errors = errors;
    }

    public void setOks(Map<String, String> oks) {
        this.oks = oks;
    }

    public ResultSummary (MessageBuffer buffer) throws Exception {

        this.readFields (buffer);
    }

    // Reads the nested entry "name" of buf, given either as serialized text or as an object
    public ResultSummary (MessageBuffer buf, String name, boolean isSerialized) throws Exception {
        MessageBuffer buffer = buf.copy();

        if (isSerialized) {
            buffer.setContent (buf.readText (name));

        } else {
            buffer.setCurrent (buf.readObject (name));
        }

        this.readFields (buffer);
    }

    public ResultSummary (Map<String, String> oks, Map<String, String> errors) {
        this.oks = oks;
        this.errors = errors;
    }
}
