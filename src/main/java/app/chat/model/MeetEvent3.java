/*
 * Describes a meeting event with a type string, a call identifier and the UserProfile involved,
 * stored under "meet_event_type", "call_id" and "active_subject". load reads the two strings
 * directly and the user through UserProfile's named-entry constructor. toMap skips any of the
 * three that is null. writeTo always passes both strings to writeString and writes the user map
 * only when a user is set. equals and hashCode cover all three fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetEvent3 extends DataModel  {
    
    private String meetEventType;
    /**
     * Kept under the "active_subject" key, the same key ActionContext uses for its performer, even
     * though the field and getter here are named user.
     */
    private UserProfile user;
    private String callId;
    
    /**
     * The user is parsed between the two strings inside its own try block, so a bad
     * "active_subject" entry leaves user null and callId is still read.
     */
    private void load(final MessageBuffer parser) {
        meetEventType = parser.readString("meet_event_type", null);
        try {
            user = new UserProfile(parser, "active_subject", false);
        }
        catch(Exception exception) {}
        callId = parser.readString("call_id", null);
    }

    @Override public boolean equals(final Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof MeetEvent3)) {
            return false;
        }
        final MeetEvent3 _object = (MeetEvent3)object;
        boolean equal = true;
        equal = equal && (meetEventType == null ? _object.meetEventType == null : meetEventType.equals(_object.meetEventType));
        equal = equal && (user == null ? _object.user == null : user.equals(_object.user));
        equal = equal && (callId == null ? _object.callId == null : callId.equals(_object.callId));
        return equal;
    }

    @Override public int hashCode() {
        return Objects.hash(meetEventType, user, callId);
    }

    @Override public Map<String, Object> toMap() throws Exception {
        final Map<String, Object> map = new HashMap<>();
        if(meetEventType != null) {
            map.put("meet_event_type", meetEventType);
        }
        if(user != null) {
            map.put("active_subject", user.toMap());
        }
        if(callId != null) {
            map.put("call_id", callId);
        }
        return map;
    }
    
    @Override
    public String serialize(final MessageBuffer buffer) throws Exception {
        writeTo(buffer);
        return buffer.toString();
    }
    
    @Override
    public MeetEvent3 parse(final MessageBuffer buffer) throws Exception {
        return new MeetEvent3(buffer);
    }

    public String getCallId() {
        return callId;
    }

    public String getMeetEventType() {
        return meetEventType;
    }

    public MeetEvent3() {}

    @Override public String toString() {
        String string = "";
        string += "Type : " + meetEventType;
        string += ", User : " + user;
        string += ", CallId : " + callId;
        string += "\n";
        return string;
    }
    
    /**
     * The first argument fills meetEventType, which toString also labels "Type".
     */
    public MeetEvent3(String type, UserProfile user, String callId) {

        this.meetEventType = type;
        this.user = user;
        this.callId = callId;
    }

    public UserProfile getUser() {
        return user;
    }

    public void writeTo(final MessageBuffer buffer) throws Exception {
        buffer.writeString("meet_event_type", meetEventType);
        if(user != null) {
            buffer.writeMap("active_subject", user.toMap());
        }
        buffer.writeString("call_id", callId);
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setMeetEventType(String type) {
        this.meetEventType = type;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public MeetEvent3(final MessageBuffer buffer) throws Exception {
        load(buffer);
    }

    /**
     * The named entry is parsed from a copy of the buffer; isString chooses whether it is read as
     * text or as an object.
     */
    public MeetEvent3(final MessageBuffer buffer, final String name, final boolean isString) throws Exception {
        final MessageBuffer temporary = buffer.copy();
        if(isString){
            temporary.setContent(buffer.readText(name));
        }
        else{
            temporary.setCurrent(buffer.readObject(name));
        }
        load(temporary);
    }
    
}
