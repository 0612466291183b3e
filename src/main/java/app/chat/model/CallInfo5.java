/*
 * Holds a call identifier and the user profile stored under "active_subject", and moves them
 * between a MessageBuffer and Java objects. Parsing constructors pass a buffer to readFields.
 * writeFields and serialize go the other way, and toMap gives a map form that leaves out null
 * fields. equals and hashCode cover exactly user and callId, so an instance used as a hash key
 * must not have either field changed through the setters while it is stored.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallInfo5 extends DataModel {
    private UserProfile user;
    private String callId;

    public CallInfo5() {

    }

    private void readFields(MessageBuffer b) {
        try {
            // A failure while building the nested profile is caught and dropped, so user keeps its
            // earlier value (null on a new instance) and callId is still read below.
            user = new UserProfile(b, "active_subject", false);
        } catch (Exception e) {
        }
        callId = b.readString("call_id", null);
    }
    /**
     * Verifies equality of two objects
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CallInfo5)) {
            return false;
        }
        // bcz. we already checked for instance
        CallInfo5 other = (CallInfo5) o;
        // Each field matches when both sides are null or equal by equals; the same two fields feed
        // hashCode, so the two methods agree.
        return (user == null ?
                other.user == null :
                user.equals(other.user))
                && (callId == null ?
                other.callId == null :
                callId.equals(other.callId));
    }

    @Override
    public int hashCode() {
        return Objects.hash(user, callId);
    }
    /**
     * Mapping all the fields to map
     */
    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> m = new HashMap<>();
        // Null fields are left out rather than stored, so a map from an instance with only callId
        // set holds one entry.
        if (user != null) m.put("active_subject", user.toMap());
        if (callId != null) m.put("call_id", callId);
        return m;
    }

    /**
     * Creates and returns the serialized object
     */
    @Override
    public String serialize(MessageBuffer b) throws Exception {
        this.writeFields(b);
        return b.toString();
    }

    @Override
    public CallInfo5 parse(MessageBuffer b) throws Exception {
        return new CallInfo5(b);
    }

    public String getCallId() {
        return callId;
    }

    public UserProfile getUser() {
        return user;
    }

    /*
     * Converting object to string representation
     */
    @Override
    public String toString() {
        String s = "";
        s += "User : " + user;
        s += ", CallId : " + callId;
        s += "\n";
        return s;
    }

    public void writeFields(final MessageBuffer b) throws Exception {
        // The user map is written only when set, while callId goes to writeString even when it is
        // null.
        if (user != null) {
            b.writeMap("active_subject", user.toMap());
        }
        b.writeString("call_id", callId);
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public CallInfo5(MessageBuffer b) throws Exception {
        this.readFields(b);
    }
    public CallInfo5(MessageBuffer b, String fieldName, boolean isSerialized) throws Exception {
        // Fields are read from the copy mb, which is pointed at the named field: its serialized
        // text when isSerialized is true, otherwise its nested object.
        MessageBuffer mb = b.copy();
        if (isSerialized) {
            mb.setContent(b.readText(fieldName));
        } else {
            mb.setCurrent(b.readObject(fieldName));
        }
        this.readFields(mb);
    }
    /**
     * Fully Parametrized Constructor
     */
    public CallInfo5(UserProfile user,
                     String callId) {
        this.user = user;
        this.callId = callId;
    }
}
