package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * <p>Holds a call invite with its creator, call id and token</p>
 */
@SuppressWarnings({ "DuplicatedCode" })
public class CallInvite extends DataModel {

    public CallInvite() {
        super();
    }

    public CallInvite(final MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    // The wire keys "creator", "call_id" and "token_id" differ from the field names. readFields,
    // writeFields and toMap must use the same three keys. If the creator fails to parse, user
    // stays null and no error is raised.
    private void readFields(final MessageBuffer buffer) {
        try {
            this.user = new UserProfile(buffer, "creator", false);
        } catch (Exception e) {
            // ignore any error
        }
        this.callId = buffer.readString("call_id", null);
        this.token = buffer.readString("token_id", null);
    }

    // Creator is skipped when null, but call_id and token_id are always written, even when null.
    public void writeFields(final MessageBuffer buffer) throws Exception {
        if (this.user != null)
            buffer.writeMap("creator", this.user.toMap());
        buffer.writeString("call_id", this.callId);
        buffer.writeString("token_id", this.token);
    }

    /** Construct the invite with the user who created it, the call id and the token */
    public CallInvite(final UserProfile user, final String callId, final String token) {
        this.user = user;
        this.callId = callId;
        this.token = token;
    }

    /** Construct an invite with given buffer, key and whether it is from serialized data string or buffer object */
    public CallInvite(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
        super();
        MessageBuffer buff = buffer.copy();
        if (serialized) {
            buff.setContent(buffer.readText(key));
        } else {
            buff.setCurrent(buffer.readObject(key));
        }
        readFields(buff);
    }

    // creator user
    private UserProfile user;

    // call id
    private String callId;

    // call token
    private String token;

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        if (object instanceof CallInvite) {
            final CallInvite that = (CallInvite) object;
            // Uses the same three fields as hashCode, each compared null-safely, so equal invites
            // hash alike.
            return (this.user == null ? that.user == null : this.user.equals(that.user)) &&
            (this.callId == null ? that.callId == null : this.callId.equals(that.callId)) &&
            (this.token == null ? that.token == null : this.token.equals(that.token));
        } else
            return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(user, callId, token);
    }

    @Override
    public String toString() {
        return "User : " + this.user + ", CallId : " + this.callId + ", Token : " + this.token + "\n";
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        // Null fields are left out, so the map can be empty.
        if (this.user != null) map.put("creator", this.user.toMap());
        if (this.callId != null) map.put("call_id", this.callId);
        if (this.token != null) map.put("token_id", this.token);
        return map;
    }

    @Override
    public CallInvite parse(MessageBuffer buffer) throws Exception {
        return new CallInvite(buffer);
    }

    /** information of user who created the invite */
    public UserProfile getUser() {
        return user;
    }

    /** Set information of user who created the invite */
    public void setUser(final UserProfile user) {
        this.user = user;
    }

    /** Call id of the invite */
    public String getCallId() {
        return callId;
    }

    /** Set the call id of the invite */
    public void setCallId(final String callId) {
        this.callId = callId;
    }

    /** Token of the invite */
    public String getToken() {
        return token;
    }

    /** Set the token of the invite */
    public void setToken(final String token) {
        this.token = token;
    }

}
