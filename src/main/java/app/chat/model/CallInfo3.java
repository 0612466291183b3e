/*
 * Pairs a call identifier from "call_id" with a UserProfile read from "active_subject". The Java
 * field is named user, but the wire key is "active_subject", so readFrom, toMap and writeTo must
 * keep that key in step. writeTo always passes callId to writeString, even when null, but writes
 * user only when it is set. toMap omits either field when it is null.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallInfo3 extends DataModel {

    private String callId;
    private UserProfile user;

    /**
     * callId is read before the nested profile, and profile failures are swallowed, so a bad
     * "active_subject" leaves user null but keeps callId.
     */
    private void readFrom(final MessageBuffer buffer) {
        callId = buffer.readString("call_id", null);
        try {
            user = new UserProfile(buffer, "active_subject", false);
        } catch (Exception e) {
            ;
        }
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object)
            return true;

        if (object instanceof CallInfo3) {
            final CallInfo3 other = (CallInfo3)object;
            // Compares both fields null-safely, and delegates user comparison to
            // UserProfile.equals.
            return (callId == null ? other.callId == null : callId.equals(other.callId)) &&
                   (user == null ? other.user == null : user.equals(other.user));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals checks.
        return Objects.hash(callId, user);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if (callId != null)
            map.put("call_id", callId);
        if (user != null)
            map.put("active_subject", user.toMap());

        return map;
    }

    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }

    @Override
    public CallInfo3 parse(final MessageBuffer buffer) throws Exception {
        // Builds a new CallInfo3 from the buffer and ignores this instance's fields.
        return new CallInfo3(buffer);
    }

    public String getCallId() {
        return callId;
    }

    public UserProfile getUser() {
        return user;
    }

    @Override
    public String toString() {
        String result = "CallId : " + callId;
        result += ", User : " + user;
        return result + "\n";
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        // callId is passed even when null, unlike user below, which is skipped when absent.
        buffer.writeString("call_id", callId);
        if (user != null)
            buffer.writeMap("active_subject", user.toMap());
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public CallInfo3(final MessageBuffer buffer) throws Exception {
        readFrom(buffer);
    }

    public CallInfo3() {
    }

    /**
     * The nested entry under key is read either as serialized text or as an object, into a copy of
     * outer, before readFrom fills the fields.
     */
    public CallInfo3(final MessageBuffer outer, final String key, final boolean serialized) throws Exception {
        MessageBuffer buffer = outer.copy();
        if (serialized)
            buffer.setContent(outer.readText(key));
        else
            buffer.setCurrent(outer.readObject(key));
        readFrom(buffer);
    }

    /**
     * Stores the given references as they are, so later changes to the UserProfile object are
     * visible through getUser.
     */
    public CallInfo3(final String callId, final UserProfile user) {
        this.callId = callId;
        this.user = user;
    }
}
