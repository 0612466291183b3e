/*
 * Attachment2 holds one attachment's descriptive fields (checksum, type, two user identifiers,
 * metadata, timestamp and size) plus a free-form info map, and moves them between a MessageBuffer
 * and Java objects. The two buffer constructors read each field under a fixed key.
 * parseAttachments runs the single-buffer constructor on every element of a list, and toBuffer and
 * toMap write the same keys back out. equals and hashCode cover all eight fields, so any setter
 * call or change made through the map returned by getInfoMap alters equality and the hash.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Attachment2 {
    /**
     * Starts as an empty map, so objects from the no-arg and seven-argument constructors, or whose
     * "userInfo" read throws, still carry a non-null map. A read that returns null replaces it
     * with null, which toMap and equals both tolerate.
     */
    private HashMap<String, Object> info = new HashMap();
    private String attachmentMD5;
    private String attachmentType;
    private String sbCode;
    private String passport;
    private MediaMetadata metadata;
    private String timestamp;
    private String size;

    public Attachment2() {
    }

    /**
     * Returns null, not an empty list, when the list itself cannot be read. With serialized true,
     * the value under key is text that is parsed as new content whose list sits under "array";
     * otherwise key names the list directly.
     */
    public static ArrayList<Attachment2> parseAttachments(MessageBuffer buffer, String key, boolean serialized) {
        try {
            ArrayList items;
            if (serialized) {
                MessageBuffer arrayBuffer = buffer.copy();
                arrayBuffer.setContent(buffer.readText(key));
                items = arrayBuffer.readList("array");
            } else {
                items = buffer.readList(key);
            }
            int i = items.size();
            ArrayList<Attachment2> attachments = new ArrayList<>(i);
            for (int j = 0; j < i; ++j) {
                // Each element gets its own copy of the buffer pointed at that element, so one
                // entry's reads never move the position used by the next. For example, a
                // three-element list whose second entry throws yields two attachments, still in
                // their original order.
                MessageBuffer itemBuffer = buffer.copy();
                itemBuffer.setCurrent(items.get(j));
                Attachment2 attachment = null;
                try {
                    attachment = new Attachment2(itemBuffer);
                } catch (Exception ignored) {
                    // entries that fail to parse are skipped
                }
                if (attachment != null) {
                    attachments.add(attachment);
                }
            }
            return attachments;
        } catch (Exception e) {
        }
        return null;
    }

    public String getAttachmentMD5() {
        return this.attachmentMD5;
    }

    public MediaMetadata getMetadata() {
        return this.metadata;
    }

    public String getSize() {
        return this.size;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getAttachmentType() {
        return this.attachmentType;
    }

    /**
     * Requires the other object to be an Attachment2 or a subclass, then compares every field
     * null-safely, including metadata through its own equals and the info map by content.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Attachment2) {
            Attachment2 other = (Attachment2) object;
            if ((this.attachmentMD5 != null) ? (!this.attachmentMD5.equals(other.attachmentMD5)) : (other.attachmentMD5 != null)) {
                return false;
            }
            if ((this.attachmentType != null) ? (!this.attachmentType.equals(other.attachmentType)) : (other.attachmentType != null)) {
                return false;
            }
            if ((this.sbCode != null) ? (!this.sbCode.equals(other.sbCode)) : (other.sbCode != null)) {
                return false;
            }
            if ((this.passport != null) ? (!this.passport.equals(other.passport)) : (other.passport != null)) {
                return false;
            }
            if ((this.metadata != null) ? (!this.metadata.equals(other.metadata)) : (other.metadata != null)) {
                return false;
            }
            if ((this.timestamp != null) ? (!this.timestamp.equals(other.timestamp)) : (other.timestamp != null)) {
                return false;
            }
            if ((this.size != null) ? (!this.size.equals(other.size)) : (other.size != null)) {
                return false;
            }
            if ((this.info != null) ? (!this.info.equals(other.info)) : (other.info != null)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public HashMap<String, Object> getInfoMap() {
        return this.info;
    }

    public String getPassport() {
        return this.passport;
    }

    public String getSbCode() {
        return this.sbCode;
    }

    public int hashCode() {
        // Hashes the same eight values that equals compares, which keeps the two consistent;
        // mutating an instance after putting it in a hash-based collection changes its hash.
        return Objects.hash(new Object[]{this.attachmentMD5, this.attachmentType, this.sbCode, this.passport, this.metadata, this.timestamp, this.size, this.info});
    }

    /**
     * Writes into the caller's buffer and returns its text form. Metadata is written as a nested
     * map only when present, while the string fields and info are passed on even when null. The
     * key names match those the constructors read; for example, sbCode goes out as "userSBCode".
     */
    public String toBuffer(MessageBuffer buffer)
            throws Exception {
        buffer.writeString("attachmentMD5", this.attachmentMD5);
        buffer.writeString("attachmentType", this.attachmentType);
        buffer.writeString("userSBCode", this.sbCode);
        buffer.writeString("userPassport", this.passport);
        if (this.metadata != null) {
            buffer.writeMap("attachmentMetadata", this.metadata.toMap());
        }
        buffer.writeString("attachmentTimestamp", this.timestamp);
        buffer.writeString("attachmentSize", this.size);
        buffer.writeMap("userInfo", this.info);
        return buffer.toString();
    }

    public void setAttachmentMD5(String attachmentMD5) {
        this.attachmentMD5 = attachmentMD5;
    }

    public void setMetadata(MediaMetadata metadata) {
        this.metadata = metadata;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    /**
     * Unlike toBuffer, this leaves out every null field, so a fresh no-arg instance yields a map
     * holding only "userInfo", mapped to its empty map. Metadata is nested as its own map, and
     * info is put in as the live object.
     */
    public HashMap<String, Object> toMap()
            throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        if (this.attachmentMD5 != null) {
            map.put("attachmentMD5", this.attachmentMD5);
        }
        if (this.attachmentType != null) {
            map.put("attachmentType", this.attachmentType);
        }
        if (this.sbCode != null) {
            map.put("userSBCode", this.sbCode);
        }
        if (this.passport != null) {
            map.put("userPassport", this.passport);
        }
        if (this.metadata != null) {
            map.put("attachmentMetadata", this.metadata.toMap());
        }
        if (this.timestamp != null) {
            map.put("attachmentTimestamp", this.timestamp);
        }
        if (this.size != null) {
            map.put("attachmentSize", this.size);
        }
        if (this.info != null) {
            map.put("userInfo", this.info);
        }
        return map;
    }

    public String toString() {
        String str = "AttachmentMD5 : " + this.attachmentMD5;
        str = str + ", AttachmentType : " + this.attachmentType;
        str = str + ", UserSBCode : " + this.sbCode;
        str = str + ", UserPassport : " + this.passport;
        str = str + ", AttachmentMetadata : " + this.metadata;
        str = str + ", AttachmentTimestamp : " + this.timestamp;
        str = str + ", AttachmentSize : " + this.size;
        str = str + ", userInfo : " + this.info;
        return str + "\n";
    }

    /**
     * This form is used per list element by parseAttachments; each string field falls back to null
     * when it is absent.
     */
    public Attachment2(MessageBuffer buffer)
            throws Exception {
        this.attachmentMD5 = buffer.readString("attachmentMD5", null);
        this.attachmentType = buffer.readString("attachmentType", null);
        this.sbCode = buffer.readString("userSBCode", null);
        this.passport = buffer.readString("userPassport", null);
        // Unlike in the keyed constructor, this call is not guarded: an exception building
        // metadata leaves the constructor, and parseAttachments then drops the whole entry.
        this.metadata = new MediaMetadata(buffer, "attachmentMetadata", true);
        this.timestamp = buffer.readString("attachmentTimestamp", null);
        this.size = buffer.readString("attachmentSize", null);
        try {
            // A failure here is swallowed, leaving info as the empty map from its initializer.
            this.info = ((HashMap<String, Object>) buffer.readMap("userInfo"));
        } catch (Exception e) {
        }
    }

    /**
     * The key selects where the attachment lives. With serialized true, its value is text parsed
     * as the new content; otherwise it is the nested object made current. Either switch is made on
     * a copy, not on the caller's buffer.
     */
    public Attachment2(MessageBuffer buffer, String key, boolean serialized)
            throws Exception {
        MessageBuffer source = buffer.copy();
        if (serialized) {
            source.setContent(buffer.readText(key));
        } else {
            source.setCurrent(buffer.readObject(key));
        }
        this.attachmentMD5 = source.readString("attachmentMD5", null);
        this.attachmentType = source.readString("attachmentType", null);
        this.sbCode = source.readString("userSBCode", null);
        this.passport = source.readString("userPassport", null);
        try {
            // A metadata failure here only leaves metadata null; the remaining fields are still
            // read.
            this.metadata = new MediaMetadata(source, "attachmentMetadata", true);
        } catch (Exception e) {
        }
        this.timestamp = source.readString("attachmentTimestamp", null);
        this.size = source.readString("attachmentSize", null);
        try {
            this.info = ((HashMap<String, Object>) source.readMap("userInfo"));
        } catch (Exception e) {
        }
    }

    /**
     * Sets every field except info, which keeps its empty initial map.
     */
    public Attachment2(String attachmentMD5, String attachmentType, String sbCode, String passport, MediaMetadata metadata, String timestamp, String size) {
        this.attachmentMD5 = attachmentMD5;
        this.attachmentType = attachmentType;
        this.sbCode = sbCode;
        this.passport = passport;
        this.metadata = metadata;
        this.timestamp = timestamp;
        this.size = size;
    }
}
