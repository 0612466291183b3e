/*
 * Holds what is needed to join a call: call id, room id, server URL and port (all kept as
 * strings), plus the receiving user's profile. Every buffer-based constructor ends in
 * readFromBuffer, and toMap and writeToBuffer use the same snake_case keys when writing the fields
 * back out. serialize wraps writeToBuffer. equals and hashCode cover all five fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallInvite2 extends DataModel {
    
    private String callId;
    private String roomId;
    private String serverUrl;
    private String serverPort;
    /**
     * Nested profile under the "receiver" key; it stays null when that entry cannot be parsed.
     */
    private UserProfile receiver;
    
    public CallInvite2() {}
    public CallInvite2(MessageBuffer buffer) throws Exception {
        readFromBuffer(buffer);
    }
    /**
     * Shared by every buffer-based constructor. Each string read passes null as its fallback, so a
     * partial message yields a partly filled invite rather than an error.
     */
    private void readFromBuffer(MessageBuffer buffer) {
        this.callId = buffer.readString("call_id", null);
        this.roomId = buffer.readString("room_id", null);
        this.serverUrl = buffer.readString("server_url", null);
        this.serverPort = buffer.readString("server_port", null);
        // Any exception from the nested profile read is dropped here, so a bad or absent receiver
        // never makes the constructors fail; the field is simply left null.
        try {
            this.receiver = new UserProfile(buffer, "receiver", false);
        } catch (Exception ex) {}
    }

    public CallInvite2(String callId, String roomId, String serverUrl, String serverPort, UserProfile receiver) {
        this.callId = callId;
        this.roomId = roomId;
        this.serverUrl = serverUrl;
        this.serverPort = serverPort;
        this.receiver = receiver;
    }
    /**
     * Reads the object stored under key, not the buffer's top level. With isSerialized true, the
     * entry's text becomes the content of a copy; otherwise the entry becomes the copy's current
     * object. Fields are then read from that copy.
     */
    public CallInvite2(MessageBuffer buffer, String key, boolean isSerialized) throws Exception {
        MessageBuffer tmp = buffer.copy();
        if (isSerialized) {
            tmp.setContent(buffer.readText(key));
        } else {
            tmp.setCurrent(buffer.readObject(key));
        }
        this.readFromBuffer(tmp);
    }    
    public String getCallId() {
        return callId;
    }

    public UserProfile getReceiver() {
        return receiver;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof CallInvite2) {
            CallInvite2 that = (CallInvite2) other;
            // Null-safe field-by-field comparison: two invites whose ports are both null are equal
            // if the rest matches. hashCode hashes the same five fields, so the two stay
            // consistent.
            return ((this.callId == null ? that.callId == null : this.callId.equals(that.callId))
                && (this.roomId == null ? that.roomId == null : this.roomId.equals(that.roomId))
                && (this.serverUrl == null ? that.serverUrl == null : this.serverUrl.equals(that.serverUrl))
                && (this.serverPort == null ? that.serverPort == null : this.serverPort.equals(that.serverPort))
                && (this.receiver == null ? that.receiver == null : this.receiver.equals(that.receiver)));
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(callId, roomId, serverUrl, serverPort, receiver);
    }

    @Override
    public String toString() {
        // Yields a labelled dump ending in a newline, e.g. "CallId : c1, RoomId : r1, ServerUrl :
        // null, ServerPort : null, Receiver : null" followed by a line break.
        String s = "CallId : "+callId;
        s = s + ", RoomId : "+roomId;
        s = s + ", ServerUrl : "+serverUrl;
        s = s + ", ServerPort : "+serverPort;
        s = s + ", Receiver : "+receiver;
        return s+"\n";
    }

    public String getRoomId() {
        return roomId;
    }

    public String getServerPort() {
        return serverPort;
    }

    public String getServerUrl() {
        return serverUrl;
    }

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public void setReceiver(UserProfile receiver) {
		this.receiver = receiver;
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

    @Override
	public Map<String, Object> toMap() throws Exception {
	    // Only non-null fields become entries, so an invite with just a call id gives a one-entry
	    // map; the receiver is nested as its own map.
	    final Map<String, Object> map = new HashMap<>();
		if (callId != null) {
			map.put("call_id", callId);
		}
		if (roomId != null) {
			map.put("room_id", roomId);
		}
		if (serverUrl != null) {
			map.put("server_url", serverUrl);
		}
		if (serverPort != null) {
			map.put("server_port", serverPort);
		}
		if (receiver != null) {
			map.put("receiver", receiver.toMap());
		}
		return map;
	}
    /**
     * Unlike toMap, the four strings are handed to the buffer whether or not they are null; only
     * the receiver is checked before being written as a nested object.
     */
    public void writeToBuffer(final MessageBuffer buffer) throws Exception {
		buffer.writeString("call_id", callId);
		buffer.writeString("room_id", roomId);
		buffer.writeString("server_url", serverUrl);
		buffer.writeString("server_port", serverPort);
		if (receiver != null) {
			buffer.writeObject("receiver", receiver.toMap());
		}
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeToBuffer(buffer);
        return buffer.toString();
    }

    @Override
    public CallInvite2 parse(MessageBuffer buffer) throws Exception {
        return new CallInvite2(buffer);
    }

}
