/*
 * Holds a single address string and moves it between a MessageBuffer and Java form. An instance is
 * filled from a whole buffer, from a nested entry of a buffer, or directly through the constructor
 * and setter. It leaves through write or serialize into a buffer, or through toMap into a plain
 * map, and every path uses the same "address" key.
 */
package app.chat.model;

import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Address2 extends app.api.contract.DataModel {

    private String address;

    /**
     * Falls back to null when the buffer has no "address" entry, so an empty buffer gives an
     * instance whose getAddress returns null.
     */
    private void readFields(final MessageBuffer buffer) {
        this.address = buffer.readString("address", null);
    }

    public Address2() {}

    public Address2(final MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
    }

    /**
     * Reads the value under key as text to be reparsed when serialized is true, or as an already
     * parsed object otherwise. It installs that value into the buffer returned by copy() and then
     * reads the fields from there with their plain keys.
     */
    public Address2(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        final MessageBuffer b1 = buffer.copy();
        if (serialized) {
            b1.setContent(buffer.readText(key));
        } else {
            b1.setCurrent(buffer.readObject(key));
        }
        this.readFields(b1);
    }

    public Address2(final String address) {
        this.address = address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Address2) {
            final Address2 other = (Address2) object;
            return (address != null ? address.equals(other.address) : other.address == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(address);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();

        if (this.address != null) {
            map.put("address", this.address);
        }

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        this.write(buffer);
        return buffer.toString();
    }

    @Override
    public Address2 parse(final MessageBuffer buffer) throws Exception {
        return new Address2(buffer);
    }

    public String getAddress() {
        return this.address;
    }

    @Override
    public String toString() {
        String out = "Address : " + this.address;
        out += "\n";
        return out;
    }

    public void write(final app.api.contract.MessageBuffer buffer) throws Exception {
        buffer.writeString("address", this.address);
    }
}
