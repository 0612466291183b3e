/*
 * Wraps a single "is_new" flag that travels as the string "ON" or "OFF" rather than as a boolean.
 * The boolean constructor and setNew translate a boolean into that string, and isNew and
 * isOldAccount translate it back. readFields, toMap and write pass the raw string through
 * unchanged.
 */
package app.chat.model;

import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NewStatus extends app.api.contract.DataModel {

    /**
     * Holds whatever string the buffer supplied, so it may be null or a value other than ON and
     * OFF.
     */
    private String isNew;

    private void readFields(final MessageBuffer buffer) {
        this.isNew = buffer.readString("is_new", null);
    }

    public NewStatus() {}

    public NewStatus(final MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
    }

    public NewStatus(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        final MessageBuffer b1 = buffer.copy();
        if (serialized) {
            b1.setContent(buffer.readText(key));
        } else {
            b1.setCurrent(buffer.readObject(key));
        }
        this.readFields(b1);
    }

    public NewStatus(final boolean isNew) {
        if (isNew) {
            this.isNew = "ON";
        } else {
            this.isNew = "OFF";
        }
    }

    public void setNew(final boolean isNew) {
        if (isNew) {
            this.isNew = "ON";
        } else {
            this.isNew = "OFF";
        }
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof NewStatus) {
            final NewStatus other = (NewStatus) object;
            // Compares the stored strings, so an instance parsed with "ON" equals one built with
            // new NewStatus(true).
            return (isNew != null ? isNew.equals(other.isNew) : other.isNew == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(isNew);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();

        if (this.isNew != null) {
            map.put("is_new", this.isNew);
        }

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        this.write(buffer);
        return buffer.toString();
    }

    @Override
    public NewStatus parse(final MessageBuffer buffer) throws Exception {
        return new NewStatus(buffer);
    }

    /**
     * True only for exactly "ON". A null or any other value, such as "on" or "YES", gives false
     * here and also false from isOldAccount, so !isNew() cannot be read as meaning the account
     * already exists.
     */
    public boolean isNew() {
        return "ON".equals(this.isNew);
    }

    @Override
    public String toString() {
        String out = "IsNew : " + this.isNew;
        out += "\n";
        return out;
    }

    public void write(final app.api.contract.MessageBuffer buffer) throws Exception {
        buffer.writeString("is_new", this.isNew);
    }

    /** True when the server answered "is_new" with "OFF": the account already exists (AuthSession). */
    public boolean isOldAccount() {
        return "OFF".equals(this.isNew);
    }
}
