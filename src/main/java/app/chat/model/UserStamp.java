/*
 * Pairs a UserProfile stored under the key "user" with a timestamp string, and converts them to
 * and from a MessageBuffer or a map. Buffer constructors go through readFrom, which swallows
 * errors from the nested profile. writeTo skips a null user but always passes the timestamp to
 * writeString. toMap leaves out whichever field is null. equals and hashCode cover both fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserStamp extends DataModel {

    private UserProfile user;
    private String timestamp;

    private void readFrom(final MessageBuffer buffer) {
        // If the nested UserProfile cannot be built, the exception is dropped and user stays null,
        // but timestamp is still read.
        try {
            user = new UserProfile(buffer, "user", false);
        } catch (Exception e) {
            ;
        }
        timestamp = buffer.readString("timestamp", null);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object)
            return true;

        if (object instanceof UserStamp) {
            final UserStamp other = (UserStamp)object;
            // Null-safe equality on both fields, with user compared through UserProfile.equals.
            return (user == null ? other.user == null : user.equals(other.user)) &&
                   (timestamp == null ? other.timestamp == null : timestamp.equals(other.timestamp));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(user, timestamp);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        // The nested profile is stored as its own map, not as the UserProfile object.
        if (user != null)
            map.put("user", user.toMap());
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
    public UserStamp parse(final MessageBuffer buffer) throws Exception {
        // Builds a fresh UserStamp from the buffer, so a blank instance can act as a factory.
        return new UserStamp(buffer);
    }

    public String getTimestamp() {
        return timestamp;
    }

    public UserProfile getUser() {
        return user;
    }

    @Override
    public String toString() {
        String result = "User : " + user;
        result += ", Timestamp : " + timestamp;
        return result + "\n";
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        if (user != null)
            buffer.writeMap("user", user.toMap());
        // The timestamp is written even when null, while user above is written only when set.
        buffer.writeString("timestamp", timestamp);
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public UserStamp(final MessageBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public UserStamp() {
    }

    /**
     * Reads a UserStamp nested under key. Serialized text or the entry object becomes the content
     * or current node of a copy of outer, and readFrom reads from that copy.
     */
    public UserStamp(final MessageBuffer outer, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = outer.copy();
        if (serialized)
            buffer.setContent(outer.readText(key));
        else
            buffer.setCurrent(outer.readObject(key));
        readFrom(buffer);
    }

    /**
     * Keeps the given UserProfile reference as is, so changes to it are shared with the caller.
     */
    public UserStamp(final UserProfile user, final String timestamp) {
        this.user = user;
        this.timestamp = timestamp;
    }
}
