/*
 * Carries a call invitation: call and room identifiers, a server address and port, the calling
 * user's profile and a room token. It is built either from explicit values or by reading a
 * MessageBuffer. It goes back out through writeFields and serialize, or as a plain map through
 * toMap, and parse yields a fresh instance from a buffer. Each string field has its own snake_case
 * key, and the caller is a nested UserProfile under "caller".
 */
package app.chat.model;

public class CallMessage extends app.api.contract.DataModel {

    private String callId;
    private String roomId;
    private String serverUrl;
    private String serverPort;
    private UserProfile caller;
    /** Jitsi room token sent with a ring (key "token"); CallManager joins the room with it. */
    private String token;

    public CallMessage() {
        super();
    }

    public CallMessage(app.api.contract.MessageBuffer buffer) throws Exception {
        super();
        readFields(buffer);
    }

    /**
     * Reads this message when it sits nested inside another buffer under the key index. With
     * serialized true, the value at index is text that is loaded as new content; otherwise the
     * object at index becomes the current node. Either way readFields runs against the copy, so
     * the same key names apply as at top level.
     */
    public CallMessage(app.api.contract.MessageBuffer buffer, String index, boolean serialized) throws Exception {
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
     * The token is not a parameter here and stays null; in this class it is only filled by
     * readFields.
     */
    public CallMessage(String callId, String roomId, String serverUrl, String serverPort, UserProfile caller) {
        super();
        this.callId = callId;

        this.roomId = roomId;

        this.serverUrl = serverUrl;

        this.serverPort = serverPort;

        this.caller = caller;

    }

    private void readFields(app.api.contract.MessageBuffer buffer) {


        this.callId = buffer.readString("call_id", null);

        this.roomId = buffer.readString("room_id", null);

        this.serverUrl = buffer.readString("server_url", null);

        this.serverPort = buffer.readString("server_port", null);

        this.token = buffer.readString("token", null);

        // The caller is read through UserProfile's nested constructor with serialized false, as an
        // object under "caller". Any exception is swallowed, so the string fields already read are
        // kept and caller stays null.
        try {
            this.caller = new UserProfile(buffer, "caller", false);
        }
        catch (Exception e) {
            // leave the field unset when it cannot be read
        }

    }

    /**
     * Writes the five string keys unconditionally and the caller only when present, as its toMap()
     * result; readFields reads back the same keys.
     */
    public void writeFields(final app.api.contract.MessageBuffer buffer) throws Exception {

        buffer.writeString("call_id", this.callId);

        buffer.writeString("room_id", this.roomId);

        buffer.writeString("server_url", this.serverUrl);

        buffer.writeString("server_port", this.serverPort);

        buffer.writeString("token", this.token);

        if (this.caller != null) {
            buffer.writeMap("caller", this.caller.toMap());
        }

    }

    public String getCallId() {
        return this.callId;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public String getServerUrl() {
        return this.serverUrl;
    }

    public String getServerPort() {
        return this.serverPort;
    }

    public UserProfile getCaller() {
        return this.caller;
    }

    public String getToken() {
        return this.token;
    }

    public void setCallId(String update) {
        this.callId = update;
    }

    public void setRoomId(String update) {
        this.roomId = update;
    }

    public void setServerUrl(String update) {
        this.serverUrl = update;
    }

    public void setServerPort(String update) {
        this.serverPort = update;
    }

    public void setCaller(UserProfile update) {
        this.caller = update;
    }

    @Override
    public java.util.Map<String, Object> toMap() throws java.lang.Exception {
        // Only non-null fields become entries, so a message holding just callId "c1" yields
        // {call_id=c1}; a caller is nested as its own map.
        java.util.Map<String, Object> recordMap = new java.util.HashMap<String, Object>();

        if (this.callId != null) {
            recordMap.put("call_id", this.callId);
        }

        if (this.roomId != null) {
            recordMap.put("room_id", this.roomId);
        }

        if (this.serverUrl != null) {
            recordMap.put("server_url", this.serverUrl);
        }

        if (this.serverPort != null) {
            recordMap.put("server_port", this.serverPort);
        }

        if (this.token != null) {
            recordMap.put("token", this.token);
        }

        if (this.caller != null) {
            recordMap.put("caller", this.caller.toMap());
        }

        return recordMap;
    }

    @Override
    public String serialize(app.api.contract.MessageBuffer buffer) throws java.lang.Exception {
        // The returned text is whatever buffer renders after writeFields has added this message's
        // keys to it.
        writeFields(buffer);
        return buffer.toString();
    }

    @Override
    public CallMessage parse(app.api.contract.MessageBuffer buffer) throws java.lang.Exception {
        return new CallMessage(buffer);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return(true);

        if(obj instanceof CallMessage) {
            CallMessage other = (CallMessage)obj;
            return (this.callId == null ? other.callId == null : this.callId.equals(other.callId)) && (this.roomId == null ? other.roomId == null : this.roomId.equals(other.roomId)) && (this.serverUrl == null ? other.serverUrl == null : this.serverUrl.equals(other.serverUrl)) && (this.serverPort == null ? other.serverPort == null : this.serverPort.equals(other.serverPort)) && (this.caller == null ? other.caller == null : this.caller.equals(other.caller));
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.callId, this.roomId, this.serverUrl, this.serverPort, this.caller);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CallId : ").append(this.callId);
        builder.append(", RoomId : ").append(this.roomId);
        builder.append(", ServerUrl : ").append(this.serverUrl);
        builder.append(", ServerPort : ").append(this.serverPort);
        builder.append(", Caller : ").append(this.caller);
        builder.append("\n");
        return builder.toString();
    }

}
