/*
 * Wraps a single BusinessProfile under the key "tags" and converts it between MessageBuffer, map
 * and string forms. The buffer constructors load it through loadFields, and serialize writes it
 * through writeFields. toMap yields an empty map when the field is null.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TagsNotification extends DataModel {
    private BusinessProfile tags;

    public TagsNotification() {
    }

    /**
     * The only read is guarded, so a failure leaves tags null and the constructor still returns
     * normally.
     */
    private void loadFields(MessageBuffer buffer) {
        try {
            this.tags = new BusinessProfile(buffer, "tags", false);
        }
        catch (final Exception e1) {
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof TagsNotification) {
            final TagsNotification clazz = (TagsNotification) obj;
            // Two notifications are equal when both tags are null or the tags compare equal
            // through their own equals.
            return ((this.tags == null) ? (clazz.tags == null) : this.tags.equals(clazz.tags));
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.tags);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        // With tags null the map is empty rather than holding a null entry.
        if (this.tags != null) {
            map.put("tags", this.tags.toMap());
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        // Writes into the caller's buffer and returns its toString.
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public TagsNotification parse(MessageBuffer buffer) throws Exception {
        return new TagsNotification(buffer);
    }

    /**
     * @return the tags
     */
    public BusinessProfile getTags() {
        return this.tags;
    }

    @Override
    public String toString() {
        String st = "";
        st += "Tags : " + this.tags;
        st += "\n";
        return st;
    }


    public void writeFields(final MessageBuffer buffer) throws Exception {
        // Writes nothing when tags is null, so the buffer is left as the caller supplied it.
        if (this.tags != null) {
            buffer.writeMap("tags", this.tags.toMap());
        }
    }

    /**
     * @param tags the tags to set
     */
    public void setTags(final BusinessProfile tags) {
        this.tags = tags;
    }

    public TagsNotification(final MessageBuffer buffer) throws Exception {
        this.loadFields(buffer);
    }

    public TagsNotification(final MessageBuffer buffer, final String subobject, final boolean serialized) throws Exception {
        // serialized true uses readText with setContent; false uses readObject with setCurrent.
        // loadFields then reads the copy.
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
     * @param tags
     */
    public TagsNotification(final BusinessProfile tags) {
        super();
        this.tags = tags;
    }
}
