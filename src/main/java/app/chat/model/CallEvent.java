/*
 * Carries a call id, a room id, a server URL and a port as strings, plus one UserProfile, and
 * converts them to maps and MessageBuffer content and back. toMap, writeFields and readFields
 * share the keys call_id, room_id, server_url, server_port and active_subject. equals and hashCode
 * use all five fields. Parsing ignores a failure to read the nested profile.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallEvent extends DataModel {

  private String callId;
  private String roomId;
  private String serverUrl;
  /**
   * The port is kept as text exactly as given or parsed; nothing here checks that it is numeric.
   */
  private String serverPort;
  private UserProfile user;

  public CallEvent() {
  }

  public CallEvent(String callId,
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
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof CallEvent) {
      CallEvent other = (CallEvent) object;
      return ((callId == null) ? (other.callId == null) : callId.equals(other.callId)) &&
          ((roomId == null) ? (other.roomId == null) : roomId.equals(other.roomId)) &&
          ((serverUrl == null) ?
              (other.serverUrl == null) :
              serverUrl.equals(other.serverUrl)) &&
          ((serverPort == null) ?
              (other.serverPort == null) :
              serverPort.equals(other.serverPort)) &&
          ((user == null) ? (other.user == null) : user.equals(other.user));
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(callId, roomId, serverUrl, serverPort, user);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // Null fields are omitted; for example, a call with only callId "c1" and roomId "r1" maps to
    // two entries.
    Map<String, Object> map = new HashMap<String, Object>();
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
    if (user != null) {
      // The user goes in as a nested map under "active_subject", the same key AdminDeletionEvent
      // uses for its deleting profile.
      map.put("active_subject", user.toMap());
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public CallEvent parse(MessageBuffer buffer) throws Exception {
    return new CallEvent(buffer);
  }

  public String getCallId() {
    return callId;
  }

  public String getRoomId() {
    return roomId;
  }

  @Override
  public String toString() {
    String string = "CallId : " + callId;
    string += ", RoomId : " + roomId;
    string += ", ServerUrl : " + serverUrl;
    string += ", ServerPort : " + serverPort;
    string += ", User : " + user;
    return string + "\n";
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

  public void writeFields(final MessageBuffer buffer) throws Exception {
    // The strings are written even when null; only the nested user is guarded, because
    // user.toMap() on a null user would throw a NullPointerException.
    buffer.writeString("call_id", callId);
    buffer.writeString("room_id", roomId);
    buffer.writeString("server_url", serverUrl);
    buffer.writeString("server_port", serverPort);
    if (user != null) {
      buffer.writeMap("active_subject", user.toMap());
    }
  }

  public void setCallId(String callId) {
    this.callId = callId;
  }

  private void readFields(MessageBuffer buffer) {
    // The null default leaves each string null when its key is absent.
    callId = buffer.readString("call_id", null);
    roomId = buffer.readString("room_id", null);
    serverUrl = buffer.readString("server_url", null);
    serverPort = buffer.readString("server_port", null);
    // A missing or unreadable "active_subject" entry does not fail the whole parse; user stays
    // null instead.
    try {
      user = new UserProfile(buffer, "active_subject", false);
    }
    catch (Exception exception) {
    }
  }

  public CallEvent(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  // Reads the nested entry under key, either as serialized text or as an object
  public CallEvent(MessageBuffer buffer,
                   String key,
                   boolean serialized) throws Exception {
    // readFields reads from this copy aimed at the entry under key, so the keys above are looked
    // up inside that entry.
    MessageBuffer dataBuffer = buffer.copy();
    if (serialized) {
      dataBuffer.setContent(buffer.readText(key));
    }
    else {
      dataBuffer.setCurrent(buffer.readObject(key));
    }
    readFields(dataBuffer);
  }
}
