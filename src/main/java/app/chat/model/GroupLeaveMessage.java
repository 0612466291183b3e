/*
 * Models a member leaving a group. It holds id, type and timestamp strings, the acting user under
 * "active_subject", the departing user under "pasive_subject" and the group under "context". An
 * instance is filled from a buffer through readFields, or directly through the all-fields
 * constructor. It is written out through writeFields/serialize, or as nested maps through toMap.
 * Both directions use the same keys, so a parsed message can be re-emitted in the same shape. A
 * nested part that fails to parse is left null, and the rest of the message is kept.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class GroupLeaveMessage extends DataModel {
  private String id;
  private String type;
  private String timestamp;
  private UserProfile kicker;
  private UserProfile quitter;
  private GroupInfo4 group;
  /**
   * Dispatch key that GroupEventFactory uses to pick this class. readFields does not check that
   * the buffer's type equals it.
   */
  public static final String TYPE = "LEAVE";

  /**
   * A missing string key yields null through readString's default. Each nested object is parsed in
   * its own try block, so a bad "active_subject" does not stop "pasive_subject" or "context" from
   * loading. A failed part stays null.
   */
  private void readFields(MessageBuffer buffer) {
    id = buffer.readString("id", null);
    type = buffer.readString("type", null);
    timestamp = buffer.readString("timestamp", null);
    try {
      kicker = new UserProfile(buffer, "active_subject", false);
    } catch (Exception ex) {

    }
    try {
      // The key must match the one used in toMap and writeFields, or a written message would not
      // read back into quitter.
      quitter = new UserProfile(buffer, "pasive_subject", false);
    } catch (Exception ex) {

    }
    try {
      group = new GroupInfo4(buffer, "context", false);
    } catch (Exception ex) {

    }
  }

  public void setGroup(GroupInfo4 group) {
    this.group = group;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setKicker(UserProfile kicker) {
    this.kicker = kicker;
  }

  public void setQuitter(UserProfile quitter) {
    this.quitter = quitter;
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
    } else if (o instanceof GroupLeaveMessage) {
      GroupLeaveMessage other = (GroupLeaveMessage) o;
      // Null-safe equality over all six fields, using the same fields as hashCode so equal objects
      // hash alike.
      return ((id == null) ? other.id == null : id.equals(other.id)) && ((type == null) ? other.type == null : type.equals(other.type)) && ((timestamp == null) ? other.timestamp == null : timestamp.equals(other.timestamp)) && ((kicker == null) ? other.kicker == null : kicker.equals(other.kicker)) && ((quitter == null) ? other.quitter == null : quitter.equals(other.quitter)) && ((group == null) ? other.group == null : group.equals(other.group));
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, type, timestamp, kicker, quitter, group);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // Null fields are left out instead of being stored as null values. For example, a message with
    // only an id gives {"id": ...}. Nested users and the group become maps through their own
    // toMap.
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
    if(kicker != null) {
      map.put("active_subject", kicker.toMap());
    }
    if(quitter != null) {
      map.put("pasive_subject", quitter.toMap());
    }
    if(group != null) {
      map.put("context", group.toMap());
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    // Writes into the caller's buffer and returns that buffer's string form.
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public GroupLeaveMessage parse(MessageBuffer buffer) throws Exception {
    // Builds a fresh instance from the buffer and ignores the fields of this one.
    return new GroupLeaveMessage(buffer);
  }

  public GroupInfo4 getGroup() {
    return group;
  }

  public String getId() {
    return id;
  }

  @Override
  public String toString() {
    // Ends with a newline. Nested objects appear through their own toString, or as "null".
    String buffer = "Identifier : " + id;
    buffer += ", Type : " + type;
    buffer += ", Timestamp : " + timestamp;
    buffer += ", Kicker : " + kicker;
    buffer += ", Quitter : " + quitter;
    buffer += ", Group : " + group;
    buffer += "\n";
    return buffer;
  }

  public UserProfile getKicker() {
    return kicker;
  }

  public UserProfile getQuitter() {
    return quitter;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getType() {
    return type;
  }

  /**
   * The three strings are passed even when null, so writeString decides how nulls are written.
   * Nested objects are written only when present, matching toMap.
   */
  public void writeFields(final MessageBuffer buffer) throws Exception {
    buffer.writeString("id", id);
    buffer.writeString("type", type);
    buffer.writeString("timestamp", timestamp);
    if(kicker != null) {
      buffer.writeMap("active_subject", kicker.toMap());
    }
    if(quitter != null) {
      buffer.writeMap("pasive_subject", quitter.toMap());
    }
    if(group != null) {
      buffer.writeMap("context", group.toMap());
    }
  }

  public GroupLeaveMessage(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * Reads from a sub-part of the buffer named by tag. When stb is true, the tag's value is read as
   * text and set as the content of a copy. Otherwise the object under tag becomes the copy's
   * current node. For example, (buf, "payload", false) reads id and the rest from buf's "payload"
   * object. Only the copy is repositioned.
   */
  public GroupLeaveMessage(MessageBuffer buffer, String tag, boolean stb) throws Exception {
    MessageBuffer copied = buffer.copy();
    if(stb) {
      copied.setContent(buffer.readText(tag));
    } else {
      copied.setCurrent(buffer.readObject(tag));
    }
    readFields(copied);
  }

  /**
   * Stores the given references as they are. Nothing is checked, so any of them may be null.
   */
  public GroupLeaveMessage(String id, String type, String timestamp, UserProfile kicker, UserProfile quitter, GroupInfo4 group) {
    this.id = id;
    this.type = type;
    this.timestamp = timestamp;
    this.kicker = kicker;
    this.quitter = quitter;
    this.group = group;
  }

  /**
   * Every field stays null, so toMap gives an empty map until setters are called.
   */
  public GroupLeaveMessage() {

  }

}
