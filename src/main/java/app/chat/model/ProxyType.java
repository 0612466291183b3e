/*
 * Models an event of type "BAN" carrying id, type and timestamp strings and two UserProfile
 * models. The banner is read from "active_subject" and the banned user from "pasive_subject"; a
 * GroupInfo4 comes from "context". It converts between MessageBuffer, map and string forms. The
 * buffer constructors route through readFields, serialize writes through writeFields, and toMap
 * builds a nested map, all with the same keys. Each nested read is guarded separately, so any one
 * of the three models can be missing after loading.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ProxyType extends DataModel {
    public static final String TYPE = "BAN";

    private String identifier;

    private String type;

    private String timestamp;

    /**
     * Read from and written to "active_subject".
     */
    private UserProfile banner;

    /**
     * Same type as banner but under "pasive_subject"; the two are told apart only by key, so
     * swapping keys swaps the roles.
     */
    private UserProfile banned;

    /**
     * Read from and written to "context".
     */
    private GroupInfo4 group;

    public ProxyType() {
    }

    /**
     * Reads strings first, then each nested model in its own try block. A failure leaves only that
     * field null; for example, a bad "context" leaves group null while banner and banned still
     * load.
     */
    private void readFields(MessageBuffer buffer) {
        this.identifier = buffer.readString("id", null);
        this.type = buffer.readString("type", null);
        this.timestamp = buffer.readString("timestamp", null);
        try {
            this.banner = new UserProfile(buffer, "active_subject", false);
        }
        catch (final Exception e1) {
        }
        try {
            this.banned = new UserProfile(buffer, "pasive_subject", false);
        }
        catch (final Exception e1) {
        }
        try {
            this.group = new GroupInfo4(buffer, "context", false);
        }
        catch (final Exception e1) {
        }
    }

    public void setBanned(final UserProfile banned) {
        this.banned = banned;
    }

    public void setBanner(final UserProfile banner) {
        this.banner = banner;
    }

    public void setGroup(final GroupInfo4 group) {
        this.group = group;
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof ProxyType) {
            final ProxyType clazz = (ProxyType) obj;
            // Compares banner with banner and banned with banned, so two events with the same
            // users in swapped roles are not equal.
            return ((this.identifier == null) ? (clazz.identifier == null) : this.identifier.equals(clazz.identifier))
                    && ((this.type == null) ? (clazz.type == null) : this.type.equals(clazz.type))
                    && ((this.timestamp == null) ? (clazz.timestamp == null) : this.timestamp.equals(clazz.timestamp))
                    && ((this.banner == null) ? (clazz.banner == null) : this.banner.equals(clazz.banner))
                    && ((this.banned == null) ? (clazz.banned == null) : this.banned.equals(clazz.banned))
                    && ((this.group == null) ? (clazz.group == null) : this.group.equals(clazz.group));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields as equals, in the same positions, so a role swap usually
        // changes the hash too.
        return Objects.hash(this.identifier, this.type, this.timestamp, this.banner, this.banned, this.group);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Omits null fields and nests each model as the map from its own toMap.
        final Map<String, Object> map = new HashMap<>();
        if (this.identifier != null) {
            map.put("id", this.identifier);
        }
        if (this.type != null) {
            map.put("type", this.type);
        }
        if (this.timestamp != null) {
            map.put("timestamp", this.timestamp);
        }
        if (this.banner != null) {
            map.put("active_subject", this.banner.toMap());
        }
        if (this.banned != null) {
            map.put("pasive_subject", this.banned.toMap());
        }
        if (this.group != null) {
            map.put("context", this.group.toMap());
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        // Writes into the caller's buffer and returns that buffer's toString.
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public ProxyType parse(MessageBuffer buffer) throws Exception {
        // Returns a new object read from the buffer; this instance's fields play no part.
        return new ProxyType(buffer);
    }

    /**
     * @return the banned
     */
    public UserProfile getBanned() {
        return this.banned;
    }

    /**
     * @return the banner
     */
    public UserProfile getBanner() {
        return this.banner;
    }

    @Override
    public String toString() {
        // Prints each nested model through its toString; null fields appear as "null".
        String st = "";
        st += "Identifier : " + this.identifier;
        st += ", Type : " + this.type;
        st += ", Timestamp : " + this.timestamp;
        st += ", Banner : " + this.banner;
        st += ", Banned : " + this.banned;
        st += ", Group : " + this.group;
        st += "\n";
        return st;
    }

    /**
     * @return the group
     */
    public GroupInfo4 getGroup() {
        return this.group;
    }

    /**
     * @return the identifier
     */
    public String getIdentifier() {
        return this.identifier;
    }

    /**
     * @return the timestamp
     */
    public String getTimestamp() {
        return this.timestamp;
    }

    /**
     * @return the type
     */
    public String getType() {
        return this.type;
    }


    public void writeFields(final MessageBuffer buffer) throws Exception {
        // The id, type and timestamp go to writeString even when null; the three models are
        // written only when present.
        buffer.writeString("id", this.identifier);
        buffer.writeString("type", this.type);
        buffer.writeString("timestamp", this.timestamp);
        if (this.banner != null) {
            buffer.writeMap("active_subject", this.banner.toMap());
        }
        if (this.banned != null) {
            buffer.writeMap("pasive_subject", this.banned.toMap());
        }
        if (this.group != null) {
            buffer.writeMap("context", this.group.toMap());
        }
    }

    public ProxyType(final MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
    }

    public ProxyType(final MessageBuffer buffer, final String subobject, final boolean serialized) throws Exception {
        // serialized true loads the sub-object through readText and setContent; false uses
        // readObject and setCurrent. readFields then works on the copy.
        final MessageBuffer copy = buffer.copy();
        if (serialized) {
            copy.setContent(buffer.readText(subobject));
        }
        else {
            copy.setCurrent(buffer.readObject(subobject));
        }
        this.readFields(copy);
    }

    /**
     * @param identifier
     * @param type
     * @param timestamp
     * @param banner
     * @param banned
     * @param group
     */
    public ProxyType(final String identifier, final String type, final String timestamp, final UserProfile banner, final UserProfile banned, final GroupInfo4 group) {
        // Takes banner before banned, matching the active and passive keys; arguments are stored
        // as given.
        super();
        this.identifier = identifier;
        this.type = type;
        this.timestamp = timestamp;
        this.banner = banner;
        this.banned = banned;
        this.group = group;
    }
}
