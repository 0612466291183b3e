/*
 * Carries an attachment's metadata, nine string fields ranging from its id and inclusion time to
 * MIME type, page and thumbnail, between a MessageBuffer and Java form. Input comes through
 * readFields, which both buffer constructors use, or through the full constructor and setters.
 * Output goes through write, which serialize calls, or through toMap. Every field is a String,
 * including size and page, so no number parsing or validation happens here and the text the
 * message holds is kept as is.
 */
package app.chat.model;

import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Attachment2 extends app.api.contract.DataModel {

    private String attachmentId;
    private String inclusionTime;
    private String category;
    private String collection;
    private String name;
    private String size;
    private String mimeType;
    private String page;
    private String thumbnail;

    /**
     * Each key falls back to null when absent. The snake_case keys here must match those in toMap
     * and write exactly, because a mismatch quietly yields null after a round trip.
     */
    private void readFields(final MessageBuffer buffer) {
        this.attachmentId = buffer.readString("attachment_id", null);
        this.inclusionTime = buffer.readString("inclusion_time", null);
        this.category = buffer.readString("category", null);
        this.collection = buffer.readString("collection", null);
        this.name = buffer.readString("name", null);
        this.size = buffer.readString("size", null);
        this.mimeType = buffer.readString("mime_type", null);
        this.page = buffer.readString("page", null);
        this.thumbnail = buffer.readString("thumbnail", null);
    }

    public Attachment2() {}

    public Attachment2(final MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
    }

    /**
     * For an attachment embedded under key in a larger message. With serialized true, the value
     * under key is taken as text and set as b1's content; otherwise the parsed object is set as
     * b1's current value. readFields then reads the plain keys from b1.
     */
    public Attachment2(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        final MessageBuffer b1 = buffer.copy();
        if (serialized) {
            b1.setContent(buffer.readText(key));
        } else {
            b1.setCurrent(buffer.readObject(key));
        }
        this.readFields(b1);
    }

    /**
     * Takes the fields in the same order they are read and written. Every argument is a String, so
     * a size is passed as text such as "2048" and kept unchanged.
     */
    public Attachment2(final String attachmentId, final String inclusionTime, final String category, final String collection, final String name, final String size, final String mimeType, final String page, final String thumbnail) {
        this.attachmentId = attachmentId;
        this.inclusionTime = inclusionTime;
        this.category = category;
        this.collection = collection;
        this.name = name;
        this.size = size;
        this.mimeType = mimeType;
        this.page = page;
        this.thumbnail = thumbnail;
    }

    public void setAttachmentId(final String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public void setCollection(final String collection) {
        this.collection = collection;
    }

    public void setInclusionTime(final String inclusionTime) {
        this.inclusionTime = inclusionTime;
    }

    public void setMimeType(final String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPage(final String page) {
        this.page = page;
    }

    public void setSize(final String size) {
        this.size = size;
    }

    public void setThumbnail(final String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Attachment2) {
            final Attachment2 other = (Attachment2) object;
            // Compares all nine fields null-safely. A field that is null on one side and set on
            // the other makes the objects unequal, while null on both sides counts as a match.
            return (attachmentId == null ? other.attachmentId == null : attachmentId.equals(other.attachmentId))
                    && (inclusionTime == null ? other.inclusionTime == null : inclusionTime.equals(other.inclusionTime))
                    && (category == null ? other.category == null : category.equals(other.category))
                    && (collection == null ? other.collection == null : collection.equals(other.collection))
                    && (name == null ? other.name == null : name.equals(other.name))
                    && (size == null ? other.size == null : size.equals(other.size))
                    && (mimeType == null ? other.mimeType == null : mimeType.equals(other.mimeType))
                    && (page == null ? other.page == null : page.equals(other.page))
                    && (thumbnail == null ? other.thumbnail == null : thumbnail.equals(other.thumbnail));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, so equal attachments always hash the same.
        return Objects.hash(attachmentId, inclusionTime, category, collection, name, size, mimeType, page, thumbnail);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Only non-null fields are added, so an attachment built with the no-argument constructor
        // yields an empty map.
        final Map<String, Object> map = new HashMap<>();

        if (this.attachmentId != null) {
            map.put("attachment_id", this.attachmentId);
        }

        if (this.inclusionTime != null) {
            map.put("inclusion_time", this.inclusionTime);
        }

        if (this.category != null) {
            map.put("category", this.category);
        }

        if (this.collection != null) {
            map.put("collection", this.collection);
        }

        if (this.name != null) {
            map.put("name", this.name);
        }

        if (this.size != null) {
            map.put("size", this.size);
        }

        if (this.mimeType != null) {
            map.put("mime_type", this.mimeType);
        }

        if (this.page != null) {
            map.put("page", this.page);
        }

        if (this.thumbnail != null) {
            map.put("thumbnail", this.thumbnail);
        }

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        // Writes into the caller's buffer and returns its text, so the buffer passed in ends up
        // holding these fields.
        this.write(buffer);
        return buffer.toString();
    }

    /**
     * Builds a fresh instance from the buffer and leaves this one unchanged; the receiver serves
     * only to reach the method.
     */
    @Override
    public Attachment2 parse(final MessageBuffer buffer) throws Exception {
        return new Attachment2(buffer);
    }

    public String getAttachmentId() {
        return this.attachmentId;
    }

    public String getCategory() {
        return this.category;
    }

    @Override
    public String toString() {
        // Prints null fields as the text null and ends with a newline, so concatenated records
        // each sit on their own line.
        String out = "AttachmentId : " + this.attachmentId;
        out += ", InclusionTime : " + this.inclusionTime;
        out += ", Category : " + this.category;
        out += ", Collection : " + this.collection;
        out += ", Name : " + this.name;
        out += ", Size : " + this.size;
        out += ", MimeType : " + this.mimeType;
        out += ", Page : " + this.page;
        out += ", Thumbnail : " + this.thumbnail;
        out += "\n";
        return out;
    }

    public String getCollection() {
        return this.collection;
    }

    public String getInclusionTime() {
        return this.inclusionTime;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getName() {
        return this.name;
    }

    public String getPage() {
        return this.page;
    }

    public String getSize() {
        return this.size;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void write(final app.api.contract.MessageBuffer buffer) throws Exception {
        // Passes every field to writeString, null ones included, whereas toMap drops nulls. What
        // the buffer does with a null value is decided by MessageBuffer.
        buffer.writeString("attachment_id", this.attachmentId);
        buffer.writeString("inclusion_time", this.inclusionTime);
        buffer.writeString("category", this.category);
        buffer.writeString("collection", this.collection);
        buffer.writeString("name", this.name);
        buffer.writeString("size", this.size);
        buffer.writeString("mime_type", this.mimeType);
        buffer.writeString("page", this.page);
        buffer.writeString("thumbnail", this.thumbnail);
    }
}
