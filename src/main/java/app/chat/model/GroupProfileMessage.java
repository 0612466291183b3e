/*
 * Wraps a single GroupInfo4 under the "group_profile" key and converts it to and from a
 * MessageBuffer or a plain map. Reading goes through readFields, either on the buffer directly or
 * after a nested value is selected by key. Writing goes through writeFields. Equality, hashing and
 * toString rest on that one field.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * <p>Holds a group profile</p>
 */
@SuppressWarnings({ "DuplicatedCode" })
public class GroupProfileMessage extends DataModel {

    public GroupProfileMessage() {
        super();
    }

    public GroupProfileMessage(final MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    // If building the GroupInfo4 throws, the exception is dropped and groupProfile stays null. The
    // message still constructs without a profile.
    private void readFields(final MessageBuffer buffer) {
        try {
            this.groupProfile = new GroupInfo4(buffer, "group_profile", false);
        } catch (Exception e) {
            // ignore any error
        }
    }

    // When groupProfile is null, nothing is written, so the output has no group_profile key at
    // all.
    public void writeFields(final MessageBuffer buffer) throws Exception {
        if (this.groupProfile != null)
            buffer.writeMap("group_profile", this.groupProfile.toMap());
    }

    /** Construct a group message object from a given <code>GroupInfo4</code> object */
    public GroupProfileMessage(final GroupInfo4 groupInfo) {
        this.groupProfile = groupInfo;
    }

    /** Construct a group message object from a given buffer, key and whether the buffer data is from string or buffer object */
    public GroupProfileMessage(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        super();
        // serialized chooses how the value under key is loaded into the buffer from copy(): as
        // text content when true, or as the current object when false. readFields then reads
        // group_profile from that buffer.
        MessageBuffer buff = buffer.copy();
        if (serialized) {
            buff.setContent(buffer.readText(key));
        } else {
            buff.setCurrent(buffer.readObject(key));
        }
        readFields(buff);
    }

    // group information object
    private GroupInfo4 groupProfile;

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (object instanceof GroupProfileMessage) {
            final GroupProfileMessage that = (GroupProfileMessage) object;
            // Two messages whose profiles are both null are equal.
            return this.groupProfile == null ? that.groupProfile == null : this.groupProfile.equals(that.groupProfile);
        } else
            return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupProfile);
    }

    @Override
    public String toString() {
        return "GroupProfile : " + this.groupProfile + "\n";
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        // Returns an empty map when no profile is set.
        if (this.groupProfile != null) map.put("group_profile", this.groupProfile.toMap());
        return map;
    }

    @Override
    public GroupProfileMessage parse(MessageBuffer buffer) throws Exception {
        return new GroupProfileMessage(buffer);
    }

    public GroupInfo4 getGroupProfile() {
        return groupProfile;
    }

    /** Set the <code>GroupInfo4</code> object for this group message object */
    public void setGroupProfile(final GroupInfo4 groupInfo) {
        this.groupProfile = groupInfo;
    }

}
