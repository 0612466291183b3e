/*
 * Models a missed meeting call. It holds id, type and timestamp strings, plus the caller under
 * "active_subject" and the callee under "pasive_subject". It reads from a MessageBuffer through
 * readFields, directly or from a tagged sub-part, and writes back through writeFields or toMap
 * using the same keys. GroupEventFactory routes the TYPE value to this class. A user profile that
 * fails to parse is left null instead of failing the message.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MissedCallMessage extends DataModel {
  private String id;
  private String type;
  private String timestamp;
  private UserProfile userFrom;
  private UserProfile userTo;
  /**
   * Dispatch key in GroupEventFactory. The parsed type field is stored as read and is not compared
   * with it.
   */
  public static final String TYPE = "MEET_MISSED_CALL";

  /**
   * Missing strings become null through the readString default. The two profiles are parsed
   * independently, so a broken caller entry still lets the callee load, and the reverse.
   */
  private void readFields(MessageBuffer buffer) {
    id = buffer.readString("id", null);
    type = buffer.readString("type", null);
    timestamp = buffer.readString("timestamp", null);
    try {
      userFrom = new UserProfile(buffer, "active_subject", false);
    } catch (Exception ex) {

    }
    try {
      userTo = new UserProfile(buffer, "pasive_subject", false);
    } catch (Exception ex) {

    }
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUserFrom(UserProfile userFrom) {
    this.userFrom = userFrom;
  }

  public void setUserTo(UserProfile userTo) {
    this.userTo = userTo;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o instanceof MissedCallMessage) {
      MissedCallMessage other = (MissedCallMessage) o;
      // Two messages are equal when all five fields are equal or both null; this matches the
      // fields hashed in hashCode.
      return ((id == null) ? other.id == null : id.equals(other.id)) && ((type == null) ? other.type == null : type.equals(other.type)) && ((timestamp == null) ? other.timestamp == null : timestamp.equals(other.timestamp)) && ((userFrom == null) ? other.userFrom == null : userFrom.equals(other.userFrom)) && ((userTo == null) ? other.userTo == null : userTo.equals(other.userTo));
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, type, timestamp, userFrom, userTo);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // Only non-null fields become entries, so an empty message maps to {}. The profiles are nested
    // as maps under the same keys that readFields expects.
    Map<String, Object> map = new HashMap<>();
    if(id != null) {
      map.put("id", id);
    }
    if(type != null) {
      map.put("type", type);
    }
    if(timestamp != null) {
      map.put("timestamp", timestamp);
    }
    if(userFrom != null) {
      map.put("active_subject", userFrom.toMap());
    }
    if(userTo != null) {
      map.put("pasive_subject", userTo.toMap());
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    // The buffer is filled in place and then rendered with its toString.
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public MissedCallMessage parse(MessageBuffer buffer) throws Exception {
    // Returns a new object parsed from the buffer and leaves this instance unchanged.
    return new MissedCallMessage(buffer);
  }

  public String getId() {
    return id;
  }

  public String getTimestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    String buffer = "Identifier : " + id;
    buffer += ", Type : " + type;
    buffer += ", Timestamp : " + timestamp;
    buffer += ", UserFrom : " + userFrom;
    buffer += ", UserTo : " + userTo;
    buffer += "\n";
    return buffer;
  }

  public String getType() {
    return type;
  }

  public UserProfile getUserFrom() {
    return userFrom;
  }

  public UserProfile getUserTo() {
    return userTo;
  }

  /**
   * The string fields are handed to writeString even when null. The profiles are written only when
   * set, so an absent user adds no key.
   */
  public void writeFields(final MessageBuffer buffer) throws Exception {
    buffer.writeString("id", id);
    buffer.writeString("type", type);
    buffer.writeString("timestamp", timestamp);
    if(userFrom != null) {
      buffer.writeMap("active_subject", userFrom.toMap());
    }
    if(userTo != null) {
      buffer.writeMap("pasive_subject", userTo.toMap());
    }
  }

  public void setId(String id) {
    this.id = id;
  }

  public MissedCallMessage(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * stb selects how the tagged value is reached: as text that replaces the copy's content, or as
   * an object set as the copy's current position. Parsing then runs on the copy, not on the buffer
   * passed in.
   */
  public MissedCallMessage(MessageBuffer buffer, String tag, boolean stb) throws Exception {
    MessageBuffer copied = buffer.copy();
    if(stb) {
      copied.setContent(buffer.readText(tag));
    } else {
      copied.setCurrent(buffer.readObject(tag));
    }
    readFields(copied);
  }

  /**
   * Keeps the given profile references without copying them, so later changes to them show through
   * the getters.
   */
  public MissedCallMessage(String id, String type, String timestamp, UserProfile userFrom, UserProfile userTo) {
    this.id = id;
    this.type = type;
    this.timestamp = timestamp;
    this.userFrom = userFrom;
    this.userTo = userTo;
  }

  /**
   * All fields start null. Setters or a later parse through another instance are needed to fill
   * them.
   */
  public MissedCallMessage() {

  }

}
