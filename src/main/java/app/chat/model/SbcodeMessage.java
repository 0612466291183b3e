/*
 * Wraps a single string under the key "sbcode" and converts it to and from a MessageBuffer or a
 * plain map. Reading goes through readFields, either on the given buffer or after a nested value
 * is selected by key; writing goes through writeFields. Equality, hashing and toString rest on
 * that one value.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * <p>Holds an sbcode value</p>
 */
@SuppressWarnings({ "DuplicatedCode" })
public class SbcodeMessage extends DataModel {

    public SbcodeMessage() {
        super();
    }

    public SbcodeMessage(final MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    private void readFields(final MessageBuffer buffer) {
        // Passes null as the fallback value for the sbcode key.
        this.sbcode = buffer.readString("sbcode", null);
    }

    public void writeFields(final MessageBuffer buffer) throws Exception {
        // Writes the key even when sbcode is null; toMap, by contrast, leaves it out.
        buffer.writeString("sbcode", this.sbcode);
    }

    /** Construct an sbcode message object from a given string value */
    public SbcodeMessage(final String sbcode) {
        this.sbcode = sbcode;
    }

    /** Construct an sbcode message object from a given buffer, key and whether the buffer data is from string or buffer object */
    public SbcodeMessage(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        super();
        // With serialized true, the text under key becomes the content of the buffer from copy();
        // otherwise the object under key becomes its current node. readFields then reads sbcode
        // from that buffer.
        MessageBuffer buff = buffer.copy();
        if (serialized) {
            buff.setContent(buffer.readText(key));
        } else {
            buff.setCurrent(buffer.readObject(key));
        }
        readFields(buff);
    }

    // sbcode value
    private String sbcode;

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (object instanceof SbcodeMessage) {
            final SbcodeMessage that = (SbcodeMessage) object;
            // Two messages whose sbcode values are both null are equal.
            return this.sbcode == null ? that.sbcode == null : this.sbcode.equals(that.sbcode);
        } else
            return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sbcode);
    }

    @Override
    public String toString() {
        return "Sbcode : " + this.sbcode + "\n";
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        // Returns an empty map when sbcode is null.
        if (this.sbcode != null) map.put("sbcode", this.sbcode);
        return map;
    }

    @Override
    public SbcodeMessage parse(MessageBuffer buffer) throws Exception {
        // Builds a fresh message from the buffer and leaves this instance unchanged.
        return new SbcodeMessage(buffer);
    }

    /** Return the sbcode for this object */
    public String getSbcode() {
        return this.sbcode;
    }

    /** Set the sbcode for this object */
    public void setSbcode(final String value) {
        this.sbcode = value;
    }

}
