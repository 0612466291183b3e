/*
 * Describes a join event: an id, a type string, a timestamp, two user profiles and a group
 * context. MessageParser creates it when a buffer's "type" equals JOIN_TYPE. readFields,
 * writeFields and toMap share the same keys, so renaming a key in only one of them breaks round
 * trips. Field names differ from keys: identifier is "id", host is "active_subject", guest is
 * "pasive_subject" and group is "context".
 */
package app.chat.model;

public class JoinMessage extends app.api.contract.DataModel {

    /**
     * MessageParser compares the buffer's "type" text to this value to pick this class.
     */
    public static final String JOIN_TYPE = "JOIN";

    private String identifier;
    private String type;
    private String timestamp;
    private UserProfile host;
    private UserProfile guest;
    private GroupInfo4 group;

    public JoinMessage() {
        super();
    }

    public JoinMessage(app.api.contract.MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    /**
     * Same nested-read pattern that readFields here uses for host, guest and group: take the value
     * under index, as text when serialized or as an object otherwise, and read fields from the
     * copy.
     */
    public JoinMessage(app.api.contract.MessageBuffer buffer, String index, boolean serialized) throws Exception {
        super();
        app.api.contract.MessageBuffer buf = buffer.copy();
        if (serialized) {
            buf.setContent(buffer.readText(index));
        }
        else {
            buf.setCurrent(buffer.readObject(index));
        }
        readFields(buf);
    }

    /**
     * type is taken as given, so nothing forces it to JOIN_TYPE; any other value would not route
     * back here through MessageParser.
     */
    public JoinMessage(String identifier, String type, String timestamp, UserProfile host, UserProfile guest, GroupInfo4 group) {
        super();
        this.identifier = identifier;

        this.type = type;

        this.timestamp = timestamp;

        this.host = host;

        this.guest = guest;

        this.group = group;

    }

    private void readFields(app.api.contract.MessageBuffer buffer) {


        // The string fields are read first, so they are kept even if a nested profile or the group
        // below fails.
        this.identifier = buffer.readString("id", null);

        this.type = buffer.readString("type", null);

        this.timestamp = buffer.readString("timestamp", null);

        // Each nested model has its own try block, so a failure reading the host leaves host null
        // but still lets guest and group be read.
        try {
            this.host = new UserProfile(buffer, "active_subject", false);
        }
        catch (Exception e) {
            // leave the field unset when it cannot be read
        }

        try {
            this.guest = new UserProfile(buffer, "pasive_subject", false);
        }
        catch (Exception e) {
            // leave the field unset when it cannot be read
        }

        try {
            // The group context is read with GroupInfo4's nested constructor, serialized false,
            // from the object under "context".
            this.group = new GroupInfo4(buffer, "context", false);
        }
        catch (Exception e) {
            // leave the field unset when it cannot be read
        }

    }

    /**
     * Strings are always written; the three nested models are written as maps only when set,
     * matching the keys readFields expects.
     */
    public void writeFields(final app.api.contract.MessageBuffer buffer) throws Exception {

        buffer.writeString("id", this.identifier);

        buffer.writeString("type", this.type);

        buffer.writeString("timestamp", this.timestamp);

        if (this.host != null) {
            buffer.writeMap("active_subject", this.host.toMap());
        }

        if (this.guest != null) {
            buffer.writeMap("pasive_subject", this.guest.toMap());
        }

        if (this.group != null) {
            buffer.writeMap("context", this.group.toMap());
        }

    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getType() {
        return this.type;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public UserProfile getHost() {
        return this.host;
    }

    public UserProfile getGuest() {
        return this.guest;
    }

    public GroupInfo4 getGroup() {
        return this.group;
    }

    public void setIdentifier(String update) {
        this.identifier = update;
    }

    public void setType(String update) {
        this.type = update;
    }

    public void setTimestamp(String update) {
        this.timestamp = update;
    }

    public void setHost(UserProfile update) {
        this.host = update;
    }

    public void setGuest(UserProfile update) {
        this.guest = update;
    }

    public void setGroup(GroupInfo4 update) {
        this.group = update;
    }

    @Override
    public java.util.Map<String, Object> toMap() throws java.lang.Exception {
        // Example: a join with id "j1", type JOIN_TYPE and only a host gives {id=j1, type=JOIN,
        // active_subject=host's map}; null fields are left out.
        java.util.Map<String, Object> recordMap = new java.util.HashMap<String, Object>();

        if (this.identifier != null) {
            recordMap.put("id", this.identifier);
        }

        if (this.type != null) {
            recordMap.put("type", this.type);
        }

        if (this.timestamp != null) {
            recordMap.put("timestamp", this.timestamp);
        }

        if (this.host != null) {
            recordMap.put("active_subject", this.host.toMap());
        }

        if (this.guest != null) {
            recordMap.put("pasive_subject", this.guest.toMap());
        }

        if (this.group != null) {
            recordMap.put("context", this.group.toMap());
        }

        return recordMap;
    }

    @Override
    public String serialize(app.api.contract.MessageBuffer buffer) throws java.lang.Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public JoinMessage parse(app.api.contract.MessageBuffer buffer) throws java.lang.Exception {
        return new JoinMessage(buffer);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return(true);

        if(obj instanceof JoinMessage) {
            JoinMessage other = (JoinMessage)obj;
            // All six fields take part, each compared null-safely; hashCode hashes the same six,
            // so equal messages hash alike.
            return (this.identifier == null ? other.identifier == null : this.identifier.equals(other.identifier)) && (this.type == null ? other.type == null : this.type.equals(other.type)) && (this.timestamp == null ? other.timestamp == null : this.timestamp.equals(other.timestamp)) && (this.host == null ? other.host == null : this.host.equals(other.host)) && (this.guest == null ? other.guest == null : this.guest.equals(other.guest)) && (this.group == null ? other.group == null : this.group.equals(other.group));
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.identifier, this.type, this.timestamp, this.host, this.guest, this.group);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Identifier : ").append(this.identifier);
        builder.append(", Type : ").append(this.type);
        builder.append(", Timestamp : ").append(this.timestamp);
        builder.append(", Host : ").append(this.host);
        builder.append(", Guest : ").append(this.guest);
        builder.append(", Group : ").append(this.group);
        builder.append("\n");
        return builder.toString();
    }

}
