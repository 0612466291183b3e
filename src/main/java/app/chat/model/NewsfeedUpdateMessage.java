/*
 * Models a newsfeed update notice. It has a type, a notification id carried under the key "id", a
 * timestamp, and a persistence flag stored as the text "ON" or "OFF". It is read from and written
 * to a MessageBuffer with matching keys, and ChatEventFactory routes the TYPE value to this class.
 * Callers set persistence as a boolean and read it through isPersistent, which converts back from
 * the stored text.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class NewsfeedUpdateMessage extends DataModel {
  private String type;
  private String notificationId;
  private String timestamp;
  private String persistent;
  /**
   * Dispatch key in ChatEventFactory. It is not checked against the parsed type field.
   */
  public static final String TYPE = "NEWSFEED_UPDATE";

  /**
   * The buffer's "id" is stored as notificationId. persistent is kept as the raw text read, so a
   * value other than "ON" or "OFF" is kept as it is.
   */
  private void readFields(MessageBuffer buffer) {
    type = buffer.readString("type", null);
    notificationId = buffer.readString("id", null);
    timestamp = buffer.readString("timestamp", null);
    persistent = buffer.readString("persistent", null);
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
    } else if (o instanceof NewsfeedUpdateMessage) {
      NewsfeedUpdateMessage other = (NewsfeedUpdateMessage) o;
      // Compares persistent as raw text, so "OFF" and null are unequal even though isPersistent
      // returns false for both.
      return ((type == null) ? other.type == null : type.equals(other.type)) && ((notificationId == null) ? other.notificationId == null : notificationId.equals(other.notificationId)) && ((timestamp == null) ? other.timestamp == null : timestamp.equals(other.timestamp)) && ((persistent == null) ? other.persistent == null : persistent.equals(other.persistent));
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, notificationId, timestamp, persistent);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // Entries are added only for non-null fields; notificationId goes back out under "id", which
    // keeps parse and toMap in step.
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
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    // Writes into the given buffer and returns its string form.
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public NewsfeedUpdateMessage parse(MessageBuffer buffer) throws Exception {
    return new NewsfeedUpdateMessage(buffer);
  }

  public String getNotificationId() {
    return notificationId;
  }

  /**
   * True only for the exact text "ON". A null value, "OFF", "on" or any other text gives false.
   */
  public boolean isPersistent() {
    if ("ON".equals(persistent)) {
      return true;
    }
    return false;
  }

  @Override
  public String toString() {
    String buffer = "Type : " + type;
    buffer += ", NotificationId : " + notificationId;
    buffer += ", Timestamp : " + timestamp;
    buffer += ", Persistent : " + persistent;
    buffer += "\n";
    return buffer;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getType() {
    return type;
  }

  /**
   * All four strings are passed to writeString, including nulls. persistent is written as its
   * stored text, not as a boolean.
   */
  public void writeFields(final MessageBuffer buffer) throws Exception {
    buffer.writeString("type", type);
    buffer.writeString("id", notificationId);
    buffer.writeString("timestamp", timestamp);
    buffer.writeString("persistent", persistent);
  }

  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }

  /**
   * Maps true to "ON" and false to "OFF", the only forms isPersistent and the constructor use.
   */
  public void setPersistent(boolean persistent) {
    if(persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }

  public NewsfeedUpdateMessage(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * The tag's value is read either as text that becomes the copy's content (stb true) or as an
   * object that becomes its current node. Fields are then read from that copy.
   */
  public NewsfeedUpdateMessage(MessageBuffer buffer, String tag, boolean stb) throws Exception {
    MessageBuffer copied = buffer.copy();
    if(stb) {
      copied.setContent(buffer.readText(tag));
    } else {
      copied.setCurrent(buffer.readObject(tag));
    }
    readFields(copied);
  }

  /**
   * Converts the boolean to "ON" or "OFF" the same way setPersistent does, so persistent is never
   * null after this constructor.
   */
  public NewsfeedUpdateMessage(String type, String notificationId, String timestamp, boolean persistent) {
    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    if(persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }

  /**
   * persistent stays null here, which isPersistent reports as false.
   */
  public NewsfeedUpdateMessage() {

  }

}
