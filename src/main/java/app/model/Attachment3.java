/*
 * Holds one attachment record and converts it to and from MessageBuffer content; the record has
 * string fields, an optional MediaMetadata and a free-form userInfo map. Lists arrive through
 * parseList, which points a buffer copy at each list element and passes it to the single-buffer
 * constructor. A single record can also be read from a named field, either as embedded text or as
 * a nested object. On the way out, serialize writes into a caller-supplied buffer, and toMap
 * builds a plain map under the same keys the constructors read.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Attachment3 {

    /**
     * Starts as the empty map set by the no-argument constructor, which every other constructor
     * calls first, and is replaced only when reading userInfo succeeds. getUserInfo and toMap hand
     * out this same instance, not a copy.
     */
    private HashMap<String, Object> userInfo;
    private String md5;
    private String type;
    private String sbCode;
    private String passport;
    private MediaMetadata metadata;
    private String thumbnailMd5;
    private String timestamp;
    private String size;

    /**
     * Returns null, not an empty list, when the field can't be read as a list or as text. A record
     * that fails to build is dropped without notice, so three elements whose second throws in the
     * constructor give a list of two.
     */
    public static ArrayList<Attachment3> parseList(final MessageBuffer m, final String field, final boolean serialized) {
        try {
            ArrayList<Object> list;
            if (serialized) {
                // the field holds the list as text, wrapped under "array"
                final MessageBuffer buffer = m.copy();
                buffer.setContent(m.readText(field));
                list = buffer.readList("array");
            } else {
                list = m.readList(field);
            }
            final int n = list.size();
            final ArrayList<Attachment3> records = new ArrayList<>(n);
            for (int i = 0; i < n; ++i) {
                // setCurrent is applied to a fresh copy for each element rather than to m.
                final MessageBuffer buffer = m.copy();
                buffer.setCurrent(list.get(i));

                // Stays null when the constructor throws, which is how one bad element is skipped
                // instead of ending the whole parse.
                Attachment3 record = null;
                try {
                    record = new Attachment3(buffer);
                } catch (final Exception e) { }

                if (record != null)
                    records.add(record);
            }
            return records;
        } catch (final Exception e) {
            return null;
        }
    }

    public Attachment3() {
        userInfo = new HashMap<>();
    }
    public Attachment3(final String md5, final String type, final String sbCode, final String passport,
                       final MediaMetadata metadata, final String thumbnailMd5, final String timestamp, final String size) {
        this();

        this.md5 = md5;
        this.type = type;
        this.sbCode = sbCode;
        this.passport = passport;
        this.metadata = metadata;
        this.thumbnailMd5 = thumbnailMd5;
        this.timestamp = timestamp;
        this.size = size;
    }

    /**
     * Reads each field from the buffer's current object, passing null as the fallback argument.
     * Unlike the field-based constructor, a MediaMetadata failure here is not caught, so it aborts
     * the whole record, and in parseList that element is dropped.
     */
    public Attachment3(final MessageBuffer m) throws Exception {
        this();

        md5 = m.readString("attachmentMD5", null);
        type = m.readString("attachmentType", null);
        sbCode = m.readString("userSBCode", null);
        passport = m.readString("userPassport", null);

        metadata = new MediaMetadata(m, "attachmentMetadata", true);

        thumbnailMd5 = m.readString("attachmentThumbnailMD5", null);
        timestamp = m.readString("attachmentTimestamp", null);
        size = m.readString("attachmentSize", null);

        // The cast checks at run time that readMap returned a HashMap. A different map type or a
        // read failure is swallowed, and userInfo keeps the empty map from this().
        try {
            userInfo = (HashMap<String, Object>) m.readMap("userInfo");
        } catch (final Exception e) { }
    }

    /**
     * With serialized set, the field's text becomes the content of a copy of m; otherwise the copy
     * is pointed at the field's object. All reads below go through that copy.
     */
    public Attachment3(final MessageBuffer m, final String field, final boolean serialized) throws Exception {
        this();
        final MessageBuffer buffer = m.copy();
        if (serialized)
            buffer.setContent(m.readText(field));
        else
            buffer.setCurrent(m.readObject(field));

        md5 = buffer.readString("attachmentMD5", null);
        type = buffer.readString("attachmentType", null);
        sbCode = buffer.readString("userSBCode", null);
        passport = buffer.readString("userPassport", null);

        // Here a metadata failure is swallowed, leaving metadata null while the remaining fields
        // are still read.
        try {
            metadata = new MediaMetadata(buffer, "attachmentMetadata", true);
        } catch (final Exception e) { }

        thumbnailMd5 = buffer.readString("attachmentThumbnailMD5", null);
        timestamp = buffer.readString("attachmentTimestamp", null);
        size = buffer.readString("attachmentSize", null);

        try {
            userInfo = (HashMap<String, Object>) buffer.readMap("userInfo");
        } catch (final Exception e) { }
    }

    public String getMd5() {
        return md5;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public String getSize() {
        return size;
    }

    public String getThumbnailMd5() {
        return thumbnailMd5;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public HashMap<String, Object> getUserInfo() {
        return userInfo;
    }

    public String getPassport() {
        return passport;
    }

    public String getSbCode() {
        return sbCode;
    }

    /**
     * All nine fields take part, userInfo included, and hashCode hashes the same nine, so the two
     * stay consistent.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof Attachment3)) return false;
        final Attachment3 that = (Attachment3) o;
        return Objects.equals(md5, that.md5) && Objects.equals(type, that.type) && Objects.equals(sbCode, that.sbCode) && Objects.equals(passport, that.passport)
                && Objects.equals(metadata, that.metadata) && Objects.equals(thumbnailMd5, that.thumbnailMd5) && Objects.equals(timestamp, that.timestamp) && Objects.equals(size, that.size) && Objects.equals(userInfo, that.userInfo);
    }

    /**
     * Writes into the caller's buffer and returns its text form. Null strings and userInfo go to
     * the write calls as they are, while metadata is written only when present, as the map from
     * its own toMap.
     */
    public String serialize(final MessageBuffer m) throws Exception {
        m.writeString("attachmentMD5", md5);
        m.writeString("attachmentType", type);
        m.writeString("userSBCode", sbCode);
        m.writeString("userPassport", passport);
        if (metadata != null)
            m.writeMap("attachmentMetadata", metadata.toMap());
        m.writeString("attachmentThumbnailMD5", thumbnailMd5);
        m.writeString("attachmentTimestamp", timestamp);
        m.writeString("attachmentSize", size);
        m.writeMap("userInfo", userInfo);
        return m.toString();
    }

    public void setMd5(final String md5) {
        this.md5 = md5;
    }

    public void setMetadata(final MediaMetadata metadata) {
        this.metadata = metadata;
    }

    public void setSize(final String size) {
        this.size = size;
    }

    public void setThumbnailMd5(final String thumbnailMd5) {
        this.thumbnailMd5 = thumbnailMd5;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setPassport(final String passport) {
        this.passport = passport;
    }

    public void setSbCode(final String sbCode) {
        this.sbCode = sbCode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(md5, type, sbCode, passport, metadata, thumbnailMd5, timestamp, size, userInfo);
    }

    /**
     * Builds a new map on each call and leaves out null fields. For example, a record from the
     * no-argument constructor maps to just userInfo with an empty map.
     */
    public HashMap<String, Object> toMap() throws Exception {
        final HashMap<String, Object> m = new HashMap<>();
        if (md5 != null)
            m.put("attachmentMD5", md5);
        if (type != null)
            m.put("attachmentType", type);
        if (sbCode != null)
            m.put("userSBCode", sbCode);
        if (passport != null)
            m.put("userPassport", passport);
        if (metadata != null)
            m.put("attachmentMetadata", metadata.toMap());
        if (thumbnailMd5 != null)
            m.put("attachmentThumbnailMD5", thumbnailMd5);
        if (timestamp != null)
            m.put("attachmentTimestamp", timestamp);
        if (size != null)
            m.put("attachmentSize", size);
        if (userInfo != null)
            m.put("userInfo", userInfo);
        return m;
    }

    /**
     * Prints absent fields as null and ends with a newline, so records printed in a row sit on
     * separate lines.
     */
    @Override
    public String toString() {
        String to_return = "";
        to_return += "AttachmentMD5 : " + md5;
        to_return += ", AttachmentType : " + type;
        to_return += ", UserSBCode : " + sbCode;
        to_return += ", UserPassport : " + passport;
        to_return += ", AttachmentMetadata : " + metadata;
        to_return += ", AttachmentThumbnailMD5 : " + thumbnailMd5;
        to_return += ", AttachmentTimestamp : " + timestamp;
        to_return += ", AttachmentSize : " + size;
        to_return += ", userInfo : " + userInfo;
        to_return += "\n";
        return to_return;
    }
}
