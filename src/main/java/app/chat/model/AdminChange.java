/*
 * Represents an admin-change event made of an id, a type string, a timestamp and three nested
 * records: the acting subject, the subject acted on and the group context. readFields takes the
 * plain strings directly and builds each nested record from its own sub-entry of the same buffer.
 * toMap and write mirror this and emit the nested records as maps. The keys "active_subject",
 * "pasive_subject" and "context" must stay spelled the same in readFields, toMap and write, or a
 * round trip loses those records.
 */
package app.chat.model;

import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AdminChange extends app.api.contract.DataModel {
    /**
     * Callers compare this value against the type field; nothing in this class branches on it.
     */
    public static final String MAKE_ADMIN_TYPE = "MAKE_ADMIN";

    private String id;
    private String type;
    private String timestamp;
    private UserProfile activeSubject;
    private UserProfile passiveSubject;
    private GroupInfo4 context;

    /**
     * Missing string keys fall back to null. Each nested record is read with serialized false, so
     * its entry is taken as an object rather than as text.
     */
    private void readFields(final MessageBuffer buffer) {
        this.id = buffer.readString("id", null);
        this.type = buffer.readString("type", null);
        this.timestamp = buffer.readString("timestamp", null);

        // A failure while building one nested record is swallowed, so the strings and the other
        // records still load. The field then stays null, and toMap and write simply omit it.
        try {
            this.activeSubject = new UserProfile(buffer, "active_subject", false);
        } catch (Exception e) { // left unset if it cannot be read
        }

        try {
            this.passiveSubject = new UserProfile(buffer, "pasive_subject", false);
        } catch (Exception e) { // left unset if it cannot be read
        }

        try {
            this.context = new GroupInfo4(buffer, "context", false);
        } catch (Exception e) { // left unset if it cannot be read
        }
    }

    public AdminChange() {}

    public AdminChange(final MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
    }

    /**
     * Used when this record sits under key inside a larger message. readFields runs on b1, so the
     * field keys resolve against that nested value rather than the outer message.
     */
    public AdminChange(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        final MessageBuffer b1 = buffer.copy();
        if (serialized) {
            b1.setContent(buffer.readText(key));
        } else {
            b1.setCurrent(buffer.readObject(key));
        }
        this.readFields(b1);
    }

    public AdminChange(final String id, final String type, final String timestamp, final UserProfile activeSubject, final UserProfile passiveSubject, final GroupInfo4 context) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.activeSubject = activeSubject;
        this.passiveSubject = passiveSubject;
        this.context = context;
    }

    public void setActiveSubject(final UserProfile activeSubject) {
        this.activeSubject = activeSubject;
    }

    public void setContext(final GroupInfo4 context) {
        this.context = context;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setPassiveSubject(final UserProfile passiveSubject) {
        this.passiveSubject = passiveSubject;
    }

    public void setTimestamp(final String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof AdminChange) {
            final AdminChange other = (AdminChange) object;
            // Nested records are compared through their own equals, so two events are equal only
            // when all six fields match or are null on both sides.
            return (id == null ? other.id == null : id.equals(other.id))
                    && (type == null ? other.type == null : type.equals(other.type))
                    && (timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp))
                    && (activeSubject == null ? other.activeSubject == null : activeSubject.equals(other.activeSubject))
                    && (passiveSubject == null ? other.passiveSubject == null : passiveSubject.equals(other.passiveSubject))
                    && (context == null ? other.context == null : context.equals(other.context));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal events always have equal hash
        // codes.
        return Objects.hash(id, type, timestamp, activeSubject, passiveSubject, context);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Null fields are left out rather than mapped to null, so an event read from an empty
        // buffer produces an empty map.
        final Map<String, Object> map = new HashMap<>();

        if (this.id != null) {
            map.put("id", this.id);
        }

        if (this.type != null) {
            map.put("type", this.type);
        }

        if (this.timestamp != null) {
            map.put("timestamp", this.timestamp);
        }

        if (this.activeSubject != null) {
            map.put("active_subject", this.activeSubject.toMap());
        }

        if (this.passiveSubject != null) {
            map.put("pasive_subject", this.passiveSubject.toMap());
        }

        if (this.context != null) {
            map.put("context", this.context.toMap());
        }

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        this.write(buffer);
        return buffer.toString();
    }

    @Override
    public AdminChange parse(final MessageBuffer buffer) throws Exception {
        return new AdminChange(buffer);
    }

    public UserProfile getActiveSubject() {
        return this.activeSubject;
    }

    public GroupInfo4 getContext() {
        return this.context;
    }

    @Override
    public String toString() {
        String out = "Identifier : " + this.id;
        out += ", Type : " + this.type;
        out += ", Timestamp : " + this.timestamp;
        out += ", AdminGiver : " + this.activeSubject;
        out += ", TheNewAdmin : " + this.passiveSubject;
        out += ", Group : " + this.context;
        out += "\n";
        return out;
    }

    public String getId() {
        return this.id;
    }

    public UserProfile getPassiveSubject() {
        return this.passiveSubject;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Unlike toMap, this passes the three strings to writeString even when they are null; only the
     * nested records are skipped when absent.
     */
    public void write(final app.api.contract.MessageBuffer buffer) throws Exception {
        buffer.writeString("id", this.id);
        buffer.writeString("type", this.type);
        buffer.writeString("timestamp", this.timestamp);
        if (this.activeSubject != null) {
            buffer.writeMap("active_subject", this.activeSubject.toMap());
        }

        if (this.passiveSubject != null) {
            buffer.writeMap("pasive_subject", this.passiveSubject.toMap());
        }

        if (this.context != null) {
            buffer.writeMap("context", this.context.toMap());
        }
    }
}
