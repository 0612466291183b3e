/*
 * Wraps one optional FileAttachment stored under the key "attachment_profile" and converts it to
 * and from a MessageBuffer or a plain map. Buffer constructors go through readFrom. writeTo,
 * serialize and toMap emit the key only when the field is non-null, so an empty instance writes
 * nothing and maps to an empty map.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AttachmentProfile extends DataModel {

    private FileAttachment attachmentProfile;

    /**
     * A failure while building the nested FileAttachment is discarded and the field stays null, so
     * parse errors in this entry do not reach the constructor's caller.
     */
    private void readFrom(final MessageBuffer buffer) {
        try {
            attachmentProfile = new FileAttachment(buffer, "attachment_profile", false);
        } catch (Exception e) {
            ;
        }
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object)
            return true;

        if (object instanceof AttachmentProfile) {
            final AttachmentProfile other = (AttachmentProfile)object;
            // Two instances are equal when both fields are null or FileAttachment.equals says so.
            return (attachmentProfile == null ? other.attachmentProfile == null : attachmentProfile.equals(other.attachmentProfile));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the single field, which stays consistent with equals.
        return Objects.hash(attachmentProfile);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if (attachmentProfile != null)
            map.put("attachment_profile", attachmentProfile.toMap());

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public AttachmentProfile parse(final MessageBuffer buffer) throws Exception {
        return new AttachmentProfile(buffer);
    }

    public FileAttachment getAttachmentProfile() {
        return attachmentProfile;
    }

    @Override
    public String toString() {
        // A null field prints as "null", because string concatenation turns a null reference into
        // that text.
        String result = "AttachmentProfile : " + attachmentProfile;
        return result + "\n";
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        // Skipped entirely when null, so reading the output back yields a null field again.
        if (attachmentProfile != null)
            buffer.writeMap("attachment_profile", attachmentProfile.toMap());
    }

    public void setAttachmentProfile(FileAttachment attachmentProfile) {
        this.attachmentProfile = attachmentProfile;
    }

    public AttachmentProfile(final MessageBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public AttachmentProfile() {
    }

    /**
     * Reads an AttachmentProfile nested under key. A serialized entry is read as text into a copy
     * of outer, otherwise as an object set as the copy's current node, and readFrom runs on that
     * copy.
     */
    public AttachmentProfile(final MessageBuffer outer, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = outer.copy();
        if (serialized)
            buffer.setContent(outer.readText(key));
        else
            buffer.setCurrent(outer.readObject(key));
        readFrom(buffer);
    }

    public AttachmentProfile(final FileAttachment attachmentProfile) {
        this.attachmentProfile = attachmentProfile;
    }
}
