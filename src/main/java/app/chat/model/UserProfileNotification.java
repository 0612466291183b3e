package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Information about the user profile
 */
public class UserProfileNotification extends DataModel {

    /**
     * User profile information
     */
    private UserProfile user;

    /**
     * user stays null until it is set or read.
     */
    public UserProfileNotification() {
    }

    /**
     * The nested profile sits under "user_profile". A parse failure is swallowed and user stays
     * null, so a missing or malformed profile still yields an object.
     */
    private void readFields(MessageBuffer buffer) {
        try {
            user = new UserProfile(buffer, "user_profile", false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Compare
     *
     * @param object another object
     * @return TRUE if both are equals otherwise FALSE
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Equality and the hash both rest on user alone.
        if (object instanceof UserProfileNotification) {
            UserProfileNotification instance = (UserProfileNotification) object;
            return ((this.user == null) ? (instance.user == null) : this.user.equals(instance.user));
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(user);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        // Returns an empty map when user is null.
        Map<String, Object> map = new HashMap<>();
        if (this.user != null) {
            map.put("user_profile", user.toMap());
        }
        return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public UserProfileNotification parse(MessageBuffer buffer) throws Exception {
        return new UserProfileNotification(buffer);
    }

    /**
     * Get the user profile information
     *
     * @return User profile information
     */
    public UserProfile getUser() {
        return user;
    }

    /**
     * Object as string
     *
     * @return Object as string
     */
    @Override
    public String toString() {
        String content = "User : " + this.user;
        return content + "\n";
    }

    /**
     * Write all fields of this object into the buffer.
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content serialization
     */
    public void writeFields(final MessageBuffer buffer) throws Exception {
        // With no user, nothing at all is written, so the buffer gets no fields from this object.
        if (this.user != null) {
            buffer.writeMap("user_profile", user.toMap());
        }
    }

    /**
     * Set the user profile information
     *
     * @param user User profile information
     */
    public void setUser(UserProfile user) {
        this.user = user;
    }

    /**
     * Constructor that reads the fields from the buffer
     *
     * @param buffer MessageBuffer
     * @throws Exception Throws an exception in case of any error happen during the content deserialization
     */
    public UserProfileNotification(MessageBuffer buffer) throws Exception {
        readFields(buffer);
    }

    /**
     * Constructor that will read the content from a specific field in the main object
     *
     * @param buffer     MessageBuffer
     * @param fieldName  Name of the field to read
     * @param customJson TRUE if the field holds serialized text, FALSE if it is a nested object
     * @throws Exception Throws an exception in case of any error happen during the content deserialization
     */
    public UserProfileNotification(MessageBuffer buffer, String fieldName, boolean customJson) throws Exception {
        // The reads below re-point the copy, leaving the caller's buffer as it was.
        MessageBuffer fieldBuffer = buffer.copy();
        if (customJson) {
            // When customJson is true, the field is serialized text that becomes the copy's
            // content. When false, the field is a nested object.
            fieldBuffer.setContent(buffer.readText(fieldName));
        } else {
            fieldBuffer.setCurrent(buffer.readObject(fieldName));
        }
        readFields(fieldBuffer);
    }


    /**
     * Constructor from field values
     *
     * @param user User profile information
     */
    public UserProfileNotification(UserProfile user) {
        this.user = user;
    }
}
