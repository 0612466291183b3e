/*
 * Pairs the acting user's profile with a call id, reading it from and writing it to a
 * MessageBuffer or a plain map under the keys "active_subject" and "call_id". Buffer constructors
 * go through readFields, while serialize, writeFields and toMap use the same two keys in the same
 * order.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallNotification extends DataModel {

    private UserProfile user;
    private String callId;

    /**
     * The profile is read first and guarded, so an exception there leaves user null but still lets
     * callId be read.
     */
    private void readFields(final MessageBuffer buffer) {
        try { this.user = new UserProfile(buffer, "active_subject", false); } catch (Exception e) {}
        this.callId = buffer.readString("call_id", null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {return true;}
        // Compares user with UserProfile.equals and callId by string value, both null-safely;
        // hashCode hashes the same pair.
        if (obj instanceof CallNotification) {
            CallNotification other = (CallNotification) obj;
            return (this.user == null ? other.user == null : this.user.equals(other.user)) &&
            (this.callId == null ? other.callId == null : this.callId.equals(other.callId));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.user,
        this.callId);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> _map = new HashMap<>();
        if (this.user != null) {
            _map.put("active_subject", this.user.toMap());
        }
        if (this.callId != null) {
            _map.put("call_id", this.callId);
        }
        return _map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeFields(buffer);
        return buffer.toString();
    }

    /**
     * Builds a new instance from the buffer; the fields of the instance it is called on are not
     * used.
     */
    @Override
    public CallNotification parse(MessageBuffer buffer) throws Exception {
        return new CallNotification(buffer);
    }

    public String getCallId() {
        return callId;
    }

    public UserProfile getUser() {
        return user;
    }

    @Override
    public String toString() {

        String str = "";
        str = str + "User : " + user;
        str = str + ", CallId : " + callId;

        return str + "\n";
    }

    /**
     * user is skipped when null, but callId goes to writeString whether or not it is null; toMap,
     * by contrast, omits a null callId.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception {
        if (this.user != null) {
            buffer.writeMap("active_subject", this.user.toMap());
        }
        buffer.writeString("call_id", this.callId);
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public CallNotification() {
    }

    public CallNotification(MessageBuffer source) throws Exception {
        readFields(source);
    }

    // Reads the value under key either as serialized text or as a nested object
    public CallNotification(MessageBuffer buffer, String key, boolean serialized) throws Exception {
        // A failure in readText or readObject here is not caught and propagates out of this
        // constructor, unlike the guarded nested reads inside readFields.
        MessageBuffer target = buffer.copy();
        if (serialized) {
            target.setContent(buffer.readText(key));
        } else {
            target.setCurrent(buffer.readObject(key));
        }
        readFields(target);
    }

    public CallNotification(UserProfile user,
    String callId) {
        this.user = user;
        this.callId = callId;
    }
}
