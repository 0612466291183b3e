/*
 * Carries the details of one call (an id, a room id, a server address and port kept as strings,
 * and the acting user's profile) and converts them to and from a MessageBuffer or a plain map.
 * Buffer constructors feed readFields, serialize delegates to writeFields, and equals and hashCode
 * cover all five fields. The key names used by readFields, writeFields and toMap must match one
 * another. The user shares the "active_subject" key with ActionNotification and CallNotification.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallInfo4 extends DataModel {

    private String callId;
    private String roomId;
    private String serverUrl;
    /**
     * Held as text, not a number, so a port is passed through exactly as received and is never
     * parsed or range-checked here.
     */
    private String serverPort;
    private UserProfile user;

    /**
     * readFields has no throws clause, so the four readString calls cannot throw checked
     * exceptions. Only the nested profile is guarded, and an exception there leaves user null
     * while the strings are kept.
     */
    private void readFields(final MessageBuffer buffer) {
        this.callId = buffer.readString("call_id", null);
        this.roomId = buffer.readString("room_id", null);
        this.serverUrl = buffer.readString("server_url", null);
        this.serverPort = buffer.readString("server_port", null);
        try { this.user = new UserProfile(buffer, "active_subject", false); } catch (Exception e) {}
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {return true;}
        if (obj instanceof CallInfo4) {
            CallInfo4 other = (CallInfo4) obj;
            return (this.callId == null ? other.callId == null : this.callId.equals(other.callId)) &&
            (this.roomId == null ? other.roomId == null : this.roomId.equals(other.roomId)) &&
            (this.serverUrl == null ? other.serverUrl == null : this.serverUrl.equals(other.serverUrl)) &&
            (this.serverPort == null ? other.serverPort == null : this.serverPort.equals(other.serverPort)) &&
            (this.user == null ? other.user == null : this.user.equals(other.user));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.callId,
        this.roomId,
        this.serverUrl,
        this.serverPort,
        this.user);
    }

    @Override
    public Map<String, Object> toMap() throws Exception {
        Map<String, Object> _map = new HashMap<>();
        // Unlike writeFields, toMap drops null strings, so for a call with only callId set the map
        // holds just "call_id".
        if (this.callId != null) {
            _map.put("call_id", this.callId);
        }
        if (this.roomId != null) {
            _map.put("room_id", this.roomId);
        }
        if (this.serverUrl != null) {
            _map.put("server_url", this.serverUrl);
        }
        if (this.serverPort != null) {
            _map.put("server_port", this.serverPort);
        }
        if (this.user != null) {
            _map.put("active_subject", this.user.toMap());
        }
        return _map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public CallInfo4 parse(MessageBuffer buffer) throws Exception {
        return new CallInfo4(buffer);
    }

    public String getCallId() {
        return callId;
    }

    public String getRoomId() {
        return roomId;
    }

    @Override
    public String toString() {

        String str = "";
        str = str + "CallId : " + callId;
        str = str + ", RoomId : " + roomId;
        str = str + ", ServerUrl : " + serverUrl;
        str = str + ", ServerPort : " + serverPort;
        str = str + ", User : " + user;

        return str + "\n";
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public UserProfile getUser() {
        return user;
    }

    /**
     * The four strings are passed to writeString even when null, whereas the user map is written
     * only when a user is present. The keys handed to the buffer here can therefore differ from
     * the ones toMap returns.
     */
    public void writeFields(final MessageBuffer buffer) throws Exception {
        buffer.writeString("call_id", this.callId);
        buffer.writeString("room_id", this.roomId);
        buffer.writeString("server_url", this.serverUrl);
        buffer.writeString("server_port", this.serverPort);
        if (this.user != null) {
            buffer.writeMap("active_subject", this.user.toMap());
        }
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public CallInfo4() {
    }

    public CallInfo4(MessageBuffer source) throws Exception {
        readFields(source);
    }

    // Reads the value under key either as serialized text or as a nested object
    public CallInfo4(MessageBuffer buffer, String key, boolean serialized) throws Exception {
        // The readText or readObject call is made on the original buffer and its result is placed
        // into the copy, so readFields then sees the nested value as its whole input.
        MessageBuffer target = buffer.copy();
        if (serialized) {
            target.setContent(buffer.readText(key));
        } else {
            target.setCurrent(buffer.readObject(key));
        }
        readFields(target);
    }

    public CallInfo4(String callId,
    String roomId,
    String serverUrl,
    String serverPort,
    UserProfile user) {
        this.callId = callId;
        this.roomId = roomId;
        this.serverUrl = serverUrl;
        this.serverPort = serverPort;
        this.user = user;
    }
}
