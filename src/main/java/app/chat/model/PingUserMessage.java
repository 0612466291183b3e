/*
 * Models a user ping notice. It has a type, a notification id under "id", a timestamp, an
 * "ON"/"OFF" persistence flag and a SubjectPair payload under "data". It reads and writes the same
 * keys on a MessageBuffer, so parsed and rebuilt messages match. A payload that fails to parse is
 * left null and does not fail the message. ChatEventFactory routes the TYPE value to this class.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PingUserMessage extends DataModel {
  private String type;
  private String notificationId;
  private String timestamp;
  private String persistent;
  private SubjectPair data;
  /**
   * Dispatch key in ChatEventFactory.
   */
  public static final String TYPE = "PING_USER";

  /**
   * Strings default to null when absent. The payload is parsed last inside its own try block, so a
   * bad "data" part still keeps the four strings already read.
   */
  private void readFields(MessageBuffer buffer) {
    type = buffer.readString("type", null);
    notificationId = buffer.readString("id", null);
    timestamp = buffer.readString("timestamp", null);
    persistent = buffer.readString("persistent", null);
    try {
      data = new SubjectPair(buffer, "data", false);
    } catch (Exception ex) {

    }
  }

  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }

  /**
   * true becomes "ON" and false becomes "OFF", the text that isPersistent checks.
   */
  public void setPersistent(boolean persistent) {
    if(persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o instanceof PingUserMessage) {
      PingUserMessage other = (PingUserMessage) o;
      // persistent is compared as text and data through SubjectPair.equals. Both are null-safe and
      // use the fields hashed in hashCode.
      return ((type == null) ? other.type == null : type.equals(other.type)) && ((notificationId == null) ? other.notificationId == null : notificationId.equals(other.notificationId)) && ((timestamp == null) ? other.timestamp == null : timestamp.equals(other.timestamp)) && ((persistent == null) ? other.persistent == null : persistent.equals(other.persistent)) && ((data == null) ? other.data == null : data.equals(other.data));
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, notificationId, timestamp, persistent, data);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // Only set fields are included. The payload is nested as a map under "data", the key
    // readFields reads it from.
    Map<String, Object> map = new HashMap<>();
    if(type != null) {
      map.put("type", type);
    }
    if(notificationId != null) {
      map.put("id", notificationId);
    }
    if(timestamp != null) {
      map.put("timestamp", timestamp);
    }
    if(persistent != null) {
      map.put("persistent", persistent);
    }
    if(data != null) {
      map.put("data", data.toMap());
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    // The buffer is filled by writeFields and then rendered as a string.
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public PingUserMessage parse(MessageBuffer buffer) throws Exception {
    // Parses into a new object; this instance is not modified.
    return new PingUserMessage(buffer);
  }

  public SubjectPair getData() {
    return data;
  }

  public String getNotificationId() {
    return notificationId;
  }

  /**
   * Only the exact text "ON" counts as persistent. null or any other value gives false.
   */
  public boolean isPersistent() {
    if ("ON".equals(persistent)) {
      return true;
    }
    return false;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getType() {
    return type;
  }

  @Override
  public String toString() {
    String buffer = "Type : " + type;
    buffer += ", NotificationId : " + notificationId;
    buffer += ", Timestamp : " + timestamp;
    buffer += ", Persistent : " + persistent;
    buffer += ", Data : " + data;
    buffer += "\n";
    return buffer;
  }

  /**
   * The four strings are always passed on, nulls included. "data" is written only when a payload
   * exists.
   */
  public void writeFields(final MessageBuffer buffer) throws Exception {
    buffer.writeString("type", type);
    buffer.writeString("id", notificationId);
    buffer.writeString("timestamp", timestamp);
    buffer.writeString("persistent", persistent);
    if(data != null) {
      buffer.writeMap("data", data.toMap());
    }
  }

  public void setData(SubjectPair data) {
    this.data = data;
  }

  public PingUserMessage(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * Reads the message out of the part of the buffer named by tag. That part is taken as text when
   * stb is true, or as an object otherwise, and is placed on a copy before the fields are read.
   */
  public PingUserMessage(MessageBuffer buffer, String tag, boolean stb) throws Exception {
    MessageBuffer copied = buffer.copy();
    if(stb) {
      copied.setContent(buffer.readText(tag));
    } else {
      copied.setCurrent(buffer.readObject(tag));
    }
    readFields(copied);
  }

  /**
   * persistent is turned into "ON" or "OFF". data is stored as the given reference and may be
   * null.
   */
  public PingUserMessage(String type, String notificationId, String timestamp, boolean persistent, SubjectPair data) {
    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    if(persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
    this.data = data;
  }

  /**
   * All fields start null. isPersistent returns false and toMap returns an empty map.
   */
  public PingUserMessage() {

  }

}
