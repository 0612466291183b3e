/*
 * Carries a call's identifiers with a server URL and port and an optional user profile, and
 * converts that state to and from a MessageBuffer or a plain map. Fields come from readFields (on
 * a buffer or on a keyed nested value), or from the field constructor and setters. writeFields and
 * toMap emit the same keys readFields expects. Equality and hashing both use all five fields, so
 * instances that compare equal always hash the same.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallInfo2 extends DataModel {
    private String callId;
    private String roomId;
    private String serverUrl;
    private String serverPort;
    private UserProfile user;

    public CallInfo2() { }

	/**
	 * Each string key falls back to null when absent. The profile is read under active_subject; if
	 * building it throws, the exception is dropped and user keeps its prior value, which is null
	 * for a new instance.
	 */
	private void readFields(MessageBuffer buffer) {
		this.callId    = buffer.readString("call_id", null);
		this.roomId    = buffer.readString("room_id", null);

		this.serverUrl  = buffer.readString("server_url", null);
		this.serverPort = buffer.readString("server_port", null);

		try {this.user  = new UserProfile(buffer, "active_subject", false);} 
		catch (Exception e) {}
	}

    public void setRoomId(String roomId)         { this.roomId = roomId; }

    public void setServerPort(String serverPort) { this.serverPort = serverPort; }

    public void setServerUrl(String serverUrl)   { this.serverUrl = serverUrl; }

    public void setUser(UserProfile user)        { this.user = user; }

    @Override
	public boolean equals(Object object) {
    	if (this == object) {
            return true;
        }
        if (object instanceof CallInfo2) {
            CallInfo2 other = (CallInfo2) object;
            return (this.callId == null ? other.callId == null : this.callId.equals(other.callId)) &&
            	   (this.roomId == null ? other.roomId == null : this.roomId.equals(other.roomId)) &&
            	   (this.serverUrl == null ? other.serverUrl == null : this.serverUrl.equals(other.serverUrl)) &&
            	   (this.serverPort == null ? other.serverPort == null : this.serverPort.equals(other.serverPort)) &&
            	   (this.user == null ? other.user == null : this.user.equals(other.user));
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(callId, roomId, serverUrl, serverPort, user);
    }

    @Override
    public Map<String,Object> toMap() throws Exception {
    	Map<String,Object> map = new HashMap<>();
		if (this.callId != null)
			map.put("call_id", this.callId);
		if (this.roomId != null)
			map.put("room_id", this.roomId);
		if (this.serverUrl != null)
			map.put("server_url", this.serverUrl);
		if (this.serverPort != null)
			map.put("server_port", this.serverPort);
		if (this.user != null)
			map.put("active_subject", this.user.toMap());
		return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
    	this.writeFields(buffer);
    	return buffer.toString();
    }

    @Override
	public CallInfo2 parse(MessageBuffer buffer) throws Exception {
        return new CallInfo2(buffer);
	}

	public String getCallId() {
		return callId;
	}

	public String getRoomId() {
		return roomId;
	}

    @Override
	public String toString() {
		String str = "CallId : " + this.callId;
		str += ", RoomId : " + this.roomId;
		str += ", ServerUrl : " + this.serverUrl;
		str += ", ServerPort : " + this.serverPort;
		str += ", User : " + this.user;
		str += "\n";
		return str;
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
	 * The strings are passed on even when null, whereas the profile key is written only when a
	 * profile is set, and its value is the profile's toMap.
	 */
	public void writeFields(final MessageBuffer buffer) throws Exception {
		buffer.writeString("call_id", this.callId);
		buffer.writeString("room_id", this.roomId);

		buffer.writeString("server_url", this.serverUrl);
		buffer.writeString("server_port", this.serverPort);

		if (this.user != null)
			buffer.writeObject("active_subject", this.user.toMap());
	}

    public void setCallId(String callId) {
    	this.callId = callId;
    }

    public CallInfo2(MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
	}
	
    /**
     * Reads a CallInfo2 stored under key. When serialized is true, the text under key becomes the
     * content of a copy of the buffer; otherwise the embedded object becomes the copy's current
     * node. readFields then looks up keys relative to that nested value.
     */
    public CallInfo2(MessageBuffer buffer, String key, boolean serialized) throws Exception {
    	MessageBuffer subBuffer = buffer.copy();

        if (serialized)
            subBuffer.setContent(buffer.readText(key));
        else
            subBuffer.setCurrent(buffer.readObject(key));

        this.readFields(subBuffer);
    }

	public CallInfo2(String callId, String roomId, String serverUrl, 
					 String serverPort, UserProfile user) {
        this.callId     = callId;
        this.roomId     = roomId;
        this.serverUrl  = serverUrl;
        this.serverPort = serverPort;
        this.user       = user;
    }
    
}
