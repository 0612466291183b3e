/*
 * Holds one call record: an identifier, caller and receiver profiles, a time, a status, a room,
 * and a server address and port. Data comes in through the MessageBuffer constructors, which call
 * readFields, and goes out through writeFields (used by serialize) or toMap. All three use the
 * same keys: callId travels as "id" and the multiword fields use snake case such as "room_id".
 * equals and hashCode cover all eight fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Call2 extends DataModel {

  private String callId;

  private UserProfile caller;

  private UserProfile receiver;

  private String timestamp;

  private String status;

  private String roomId;

  private String serverUrl;

  private String serverPort;

  public Call2() {
  }

  /**
   * Reads every field from the buffer's current object, and each string defaults to null when its
   * key is absent. The caller and receiver are parsed as nested objects. If either one throws, the
   * exception is caught and that profile stays null, while the remaining fields are still read.
   */
  private void readFields(MessageBuffer buffer) {
    callId = buffer.readString("id", null);
    try {
      caller = new UserProfile(buffer, "caller", false);
    } catch (Exception ex) {
    }
    try {
      receiver = new UserProfile(buffer, "receiver", false);
    } catch (Exception ex) {
    }
    timestamp = buffer.readString("timestamp", null);
    status = buffer.readString("status", null);
    roomId = buffer.readString("room_id", null);
    serverUrl = buffer.readString("server_url", null);
    serverPort = buffer.readString("server_port", null);
  }

  /**
   * Strings are handed to the buffer even when null. A null caller or receiver is skipped
   * entirely, so no "caller" or "receiver" key is written for it.
   */
  public void writeFields(final MessageBuffer buffer) throws Exception {
    buffer.writeString("id", callId);
    if (caller != null) {
      buffer.writeMap("caller", caller.toMap());
    }
    if (receiver != null) {
      buffer.writeMap("receiver", receiver.toMap());
    }
    buffer.writeString("timestamp", timestamp);
    buffer.writeString("status", status);
    buffer.writeString("room_id", roomId);
    buffer.writeString("server_url", serverUrl);
    buffer.writeString("server_port", serverPort);
  }

  public void setCallId(String callId) {
    this.callId = callId;
  }

  public void setCaller(UserProfile caller) {
    this.caller = caller;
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

  public void setStatus(String status) {
    this.status = status;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof Call2) {
      Call2 other = (Call2) object;
      // Each field uses the same null-aware test: two nulls match, and null against a value fails.
      // Otherwise the field's own equals decides. For example, callId null here and "c1" there
      // returns false at once.
      if (callId == null ? other.callId != null : !callId.equals(other.callId)) {
        return false;
      }
      if (caller == null ? other.caller != null : !caller.equals(other.caller)) {
        return false;
      }
      if (receiver == null ? other.receiver != null : !receiver.equals(other.receiver)) {
        return false;
      }
      if (timestamp == null ? other.timestamp != null : !timestamp.equals(other.timestamp)) {
        return false;
      }
      if (status == null ? other.status != null : !status.equals(other.status)) {
        return false;
      }
      if (roomId == null ? other.roomId != null : !roomId.equals(other.roomId)) {
        return false;
      }
      if (serverUrl == null ? other.serverUrl != null : !serverUrl.equals(other.serverUrl)) {
        return false;
      }
      if (serverPort == null ? other.serverPort != null : !serverPort.equals(other.serverPort)) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal records get equal hashes.
    return Objects.hash(callId, caller, receiver, timestamp, status, roomId, serverUrl, serverPort);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<>();
    if (callId != null) {
      map.put("id", callId);
    }
    if (caller != null) {
      map.put("caller", caller.toMap());
    }
    if (receiver != null) {
      map.put("receiver", receiver.toMap());
    }
    if (timestamp != null) {
      map.put("timestamp", timestamp);
    }
    if (status != null) {
      map.put("status", status);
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
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public Call2 parse(MessageBuffer buffer) throws Exception {
    return new Call2(buffer);
  }

  public String getCallId() {
    return callId;
  }

  public UserProfile getCaller() {
    return caller;
  }

  @Override
  public String toString() {
    // Produces one line such as "CallId : c1, Caller : null, ..." ending in a newline, with nested
    // profiles printed through their own toString.
    String string = "";
    string += "CallId : " + callId;
    string += ", Caller : " + caller;
    string += ", Receiver : " + receiver;
    string += ", Timestamp : " + timestamp;
    string += ", Status : " + status;
    string += ", RoomId : " + roomId;
    string += ", ServerUrl : " + serverUrl;
    string += ", ServerPort : " + serverPort;
    string += "\n";
    return string;
  }

  public UserProfile getReceiver() {
    return receiver;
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

  public String getStatus() {
    return status;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public Call2(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * Reads a record nested under property. When serialized is true, the property's text is loaded
   * as the copy's content. When it is false, the property's object becomes the copy's current
   * position. readFields then looks up keys such as "id" in that copy.
   */
  public Call2(MessageBuffer buffer, String property, boolean serialized) throws Exception {
    MessageBuffer component = buffer.copy();
    if (serialized) {
      component.setContent(buffer.readText(property));
    } else {
      component.setCurrent(buffer.readObject(property));
    }
    readFields(component);
  }

  /**
   * Stores every argument as given, with no checks, so any field may be null.
   */
  public Call2(String callId, UserProfile caller, UserProfile receiver, String timestamp, String status, String roomId,
      String serverUrl, String serverPort) {
    this.callId = callId;
    this.caller = caller;
    this.receiver = receiver;
    this.timestamp = timestamp;
    this.status = status;
    this.roomId = roomId;
    this.serverUrl = serverUrl;
    this.serverPort = serverPort;
  }
}
