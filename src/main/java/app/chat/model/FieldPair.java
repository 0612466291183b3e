/*
 * Pairs a string under the key "field" with a nested LinkedRecord under the key "field2". The Java
 * field is named detail, so the wire key "field2" appears separately in readFrom, toMap, writeTo
 * and the toString label. Reading swallows nested-record errors, and writing skips a null detail
 * while always passing field to writeString.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FieldPair extends DataModel {

    private String field;
    private LinkedRecord detail;

    private void readFrom(final MessageBuffer buffer) {
        // field is read first, so it survives even when the nested "field2" record fails to parse.
        field = buffer.readString("field", null);
        try {
            detail = new LinkedRecord(buffer, "field2", false);
        } catch (Exception e) {
            ;
        }
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object)
            return true;

        if (object instanceof FieldPair) {
            final FieldPair other = (FieldPair)object;
            // Null-safe equality on both fields, with detail compared through LinkedRecord.equals.
            return (field == null ? other.field == null : field.equals(other.field)) &&
                   (detail == null ? other.detail == null : detail.equals(other.detail));
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(field, detail);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if (field != null)
            map.put("field", field);
        // The nested record is stored as its own map, so toMap returns a two-level structure.
        if (detail != null)
            map.put("field2", detail.toMap());

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public FieldPair parse(final MessageBuffer buffer) throws Exception {
        return new FieldPair(buffer);
    }

    public String getField() {
        return field;
    }

    public LinkedRecord getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        // The label "Field2" matches the wire key, not the Java field name detail.
        String result = "Field : " + field;
        result += ", Field2 : " + detail;
        return result + "\n";
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        // field is always written, even when null, while detail is written only when set.
        buffer.writeString("field", field);
        if (detail != null)
            buffer.writeMap("field2", detail.toMap());
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setDetail(LinkedRecord detail) {
        this.detail = detail;
    }

    public FieldPair(final MessageBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public FieldPair() {
    }

    /**
     * Reads a FieldPair nested under key into a copy of outer, either from serialized text or from
     * the entry object, and then runs readFrom.
     */
    public FieldPair(final MessageBuffer outer, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = outer.copy();
        if (serialized)
            buffer.setContent(outer.readText(key));
        else
            buffer.setCurrent(outer.readObject(key));
        readFrom(buffer);
    }

    public FieldPair(final String field, final LinkedRecord detail) {
        this.field = field;
        this.detail = detail;
    }
}
