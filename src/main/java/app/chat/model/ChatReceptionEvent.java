/*
 * Carries a type, an id, a timestamp, a persistence flag and an ActionRecord payload under "data",
 * and converts them to maps and MessageBuffer content and back. Callers see the flag as a boolean,
 * but it is stored and sent as the string "ON" or "OFF". The constructor, setPersistent and
 * isPersistent must therefore agree on those two spellings. A failure to read the nested payload
 * leaves data null rather than failing the parse.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ChatReceptionEvent extends DataModel {

  /**
   * Type tag constant; the type field is not set from it automatically.
   */
  public static final String TYPE_NAME = "CHAT_RECEPTION";

  private String type;
  private String notificationId;
  private String timestamp;
  /**
   * Holds "ON" or "OFF" when set locally. After parsing it holds whatever string arrived under
   * "persistent", or null when that key is absent.
   */
  private String persistent;
  private ActionRecord data;

  public ChatReceptionEvent() {
  }

  public ChatReceptionEvent(String type,
                            String notificationId,
                            String timestamp,
                            boolean persistent,
                            ActionRecord data) {
    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    // true maps to "ON" and false to "OFF", so this constructor can never leave the flag null.
    if (persistent) {
      this.persistent = "ON";
    }
    else {
      this.persistent = "OFF";
    }
    this.data = data;
  }

  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }

  public void setPersistent(boolean persistent) {
    if (persistent) {
      this.persistent = "ON";
    }
    else {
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
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof ChatReceptionEvent) {
      ChatReceptionEvent other = (ChatReceptionEvent) object;
      // The flag is compared as a string, so a parsed "on" is not equal to a locally built "ON".
      return ((type == null) ? (other.type == null) : type
          .equals(other.type))
          && ((notificationId == null) ? (other.notificationId == null) : notificationId
          .equals(other.notificationId))
          && ((timestamp == null) ? (other.timestamp == null) : timestamp
          .equals(other.timestamp))
          && ((persistent == null) ? (other.persistent == null) : persistent
          .equals(other.persistent))
          && ((data == null) ? (other.data == null) : data
          .equals(other.data));
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, notificationId, timestamp, persistent, data);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();
    if (type != null) {
      map.put("type", type);
    }
    if (notificationId != null) {
      map.put("id", notificationId);
    }
    if (timestamp != null) {
      map.put("timestamp", timestamp);
    }
    if (persistent != null) {
      map.put("persistent", persistent);
    }
    if (data != null) {
      map.put("data", data.toMap());
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public ChatReceptionEvent parse(MessageBuffer buffer) throws Exception {
    return new ChatReceptionEvent(buffer);
  }

  public ActionRecord getData() {
    return data;
  }

  public String getNotificationId() {
    return notificationId;
  }

  @Override
  public String toString() {
    String string = "Type : " + type;
    string += ", NotificationId : " + notificationId;
    string += ", Timestamp : " + timestamp;
    string += ", Persistent : " + persistent;
    string += ", Data : " + data;
    return string + "\n";
  }

  public boolean isPersistent() {
    // Only the exact string "ON" counts as persistent; null, "OFF" and any other text such as "on"
    // give false.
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

  public void writeFields(final MessageBuffer buffer) throws Exception {
    buffer.writeString("type", type);
    buffer.writeString("id", notificationId);
    buffer.writeString("timestamp", timestamp);
    // The flag goes out in its string form, for example "ON" after setPersistent(true).
    buffer.writeString("persistent", persistent);
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }
  }

  public void setData(ActionRecord data) {
    this.data = data;
  }

  private void readFields(MessageBuffer buffer) {
    type = buffer.readString("type", null);
    // The notification id is read from and written to the key "id".
    notificationId = buffer.readString("id", null);
    timestamp = buffer.readString("timestamp", null);
    persistent = buffer.readString("persistent", null);
    try {
      // A payload that cannot be read is dropped silently and data stays null.
      data = new ActionRecord(buffer, "data", false);
    }
    catch (Exception exception) {
    }
  }

  public ChatReceptionEvent(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  // Reads the nested entry under key, either as serialized text or as an object
  public ChatReceptionEvent(MessageBuffer buffer,
                            String key,
                            boolean serialized) throws Exception {
    // readFields works on this copy pointed at the sub-entry, so "type", "id" and the other keys
    // are found inside it.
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
