/*
 * Holds an optional nested FileAttachment under the key "profile" and a timestamp string, and
 * converts them between a MessageBuffer and a plain map. Both buffer constructors end in readFrom,
 * and the setters and field constructor fill the same two fields directly. writeTo, serialize and
 * toMap send the fields back out. The profile is written only when present, while the timestamp
 * always goes to writeString, even when null. Equality and hashing cover both fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Attachment extends DataModel {

    private FileAttachment profile;
    private String timestamp;

    /**
     * An exception while building the nested FileAttachment is swallowed, so a missing or
     * malformed "profile" entry leaves profile unset while the timestamp is still read.
     */
    private void readFrom(final MessageBuffer buffer) {
        try {
            profile = new FileAttachment(buffer, "profile", false);
        } catch (Exception e) {
            ;
        }
        timestamp = buffer.readString("timestamp", null);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object)
            return true;

        if (object instanceof Attachment) {
            final Attachment other = (Attachment)object;
            // Null-safe comparison per field: a null field matches only a null field on the other
            // side.
            return (profile == null ? other.profile == null : profile.equals(other.profile)) &&
                   (timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp));
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(profile, timestamp);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if (profile != null)
            map.put("profile", profile.toMap());
        if (timestamp != null)
            map.put("timestamp", timestamp);

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public Attachment parse(final MessageBuffer buffer) throws Exception {
        return new Attachment(buffer);
    }

    public FileAttachment getProfile() {
        return profile;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        String result = "Attachment : " + profile;
        result += ", Timestamp : " + timestamp;
        return result + "\n";
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        if (profile != null)
            buffer.writeMap("profile", profile.toMap());
        buffer.writeString("timestamp", timestamp);
    }

    public void setProfile(FileAttachment profile) {
        this.profile = profile;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Attachment(final MessageBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public Attachment() {
    }

    /**
     * For an Attachment nested under key in outer. With serialized true, the entry is read as text
     * and set as the content of a copy of outer. Otherwise the entry object becomes the copy's
     * current node. Either way readFrom then reads from the copy, not from outer.
     */
    public Attachment(final MessageBuffer outer, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = outer.copy();
        if (serialized)
            buffer.setContent(outer.readText(key));
        else
            buffer.setCurrent(outer.readObject(key));
        readFrom(buffer);
    }

    public Attachment(final FileAttachment profile, final String timestamp) {
        this.profile = profile;
        this.timestamp = timestamp;
    }
}
