/*
 * Carries three strings (id, type, timestamp), two UserProfile objects and a GroupInfo4, and
 * converts them to maps and MessageBuffer content and back. The two profiles and the group are
 * stored as nested maps under "active_subject", "pasive_subject" and "context". toMap, writeFields
 * and readFields all use these keys and must keep them matching. Reading tolerates nested parts
 * that are missing or unreadable: each nested constructor's exception is dropped and that field
 * stays null.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AdminDeletionEvent extends DataModel {

  /**
   * Type tag constant; nothing shown here assigns it to the type field, which is set only by the
   * constructor, the setter or parsing.
   */
  public static final String TYPE_NAME = "DEL_ADMIN";

  private String identifier;
  private String type;
  private String timestamp;
  private UserProfile adminDeleter;
  private UserProfile deletedAdmin;
  private GroupInfo4 group;

  public AdminDeletionEvent() {
  }

  public AdminDeletionEvent(String identifier,
                            String type,
                            String timestamp,
                            UserProfile adminDeleter,
                            UserProfile deletedAdmin,
                            GroupInfo4 group) {
    this.identifier = identifier;
    this.type = type;
    this.timestamp = timestamp;
    this.adminDeleter = adminDeleter;
    this.deletedAdmin = deletedAdmin;
    this.group = group;
  }

  public void setAdminDeleter(UserProfile adminDeleter) {
    this.adminDeleter = adminDeleter;
  }

  public void setDeletedAdmin(UserProfile deletedAdmin) {
    this.deletedAdmin = deletedAdmin;
  }

  public void setGroup(GroupInfo4 group) {
    this.group = group;
  }

  public void setIdentifier(String identifier) {
    this.identifier = identifier;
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
    if (object instanceof AdminDeletionEvent) {
      AdminDeletionEvent other = (AdminDeletionEvent) object;
      // Compares all six fields with null-safe equality; hashCode uses the same six, so equal
      // events hash equally.
      return ((identifier == null) ? (other.identifier == null) : identifier
          .equals(other.identifier))
          && ((type == null) ? (other.type == null) : type.equals(other.type))
          && ((timestamp == null) ? (other.timestamp == null) : timestamp
          .equals(other.timestamp))
          && ((adminDeleter == null) ? (other.adminDeleter == null) : adminDeleter
          .equals(other.adminDeleter))
          && ((deletedAdmin == null) ? (other.deletedAdmin == null) : deletedAdmin
          .equals(other.deletedAdmin))
          && ((group == null) ? (other.group == null) : group
          .equals(other.group));
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(identifier, type, timestamp, adminDeleter,
                        deletedAdmin, group);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // Null fields are left out, so an event with only an identifier maps to a single "id" entry.
    Map<String, Object> map = new HashMap<String, Object>();
    if (identifier != null) {
      map.put("id", identifier);
    }
    if (type != null) {
      map.put("type", type);
    }
    if (timestamp != null) {
      map.put("timestamp", timestamp);
    }
    if (adminDeleter != null) {
      map.put("active_subject", adminDeleter.toMap());
    }
    if (deletedAdmin != null) {
      map.put("pasive_subject", deletedAdmin.toMap());
    }
    if (group != null) {
      map.put("context", group.toMap());
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public AdminDeletionEvent parse(MessageBuffer buffer) throws Exception {
    return new AdminDeletionEvent(buffer);
  }

  public UserProfile getAdminDeleter() {
    return adminDeleter;
  }

  public UserProfile getDeletedAdmin() {
    return deletedAdmin;
  }

  @Override
  public String toString() {
    String string = "Identifier : " + identifier;
    string += ", Type : " + type;
    string += ", Timestamp : " + timestamp;
    string += ", AdminDeleter : " + adminDeleter;
    string += ", DeletedAdmin : " + deletedAdmin;
    string += ", Group : " + group;
    return string + "\n";
  }

  public GroupInfo4 getGroup() {
    return group;
  }

  public String getIdentifier() {
    return identifier;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getType() {
    return type;
  }

  public void writeFields(final MessageBuffer buffer) throws Exception {
    // The three strings are written unconditionally, while each nested object is written only when
    // non-null, as the map its own toMap returns.
    buffer.writeString("id", identifier);
    buffer.writeString("type", type);
    buffer.writeString("timestamp", timestamp);
    if (adminDeleter != null) {
      buffer.writeMap("active_subject", adminDeleter.toMap());
    }
    if (deletedAdmin != null) {
      buffer.writeMap("pasive_subject", deletedAdmin.toMap());
    }
    if (group != null) {
      buffer.writeMap("context", group.toMap());
    }
  }

  private void readFields(MessageBuffer buffer) {
    // The null default leaves a string field null when its key is absent.
    identifier = buffer.readString("id", null);
    type = buffer.readString("type", null);
    timestamp = buffer.readString("timestamp", null);
    try {
      // An exception from reading a nested profile is swallowed so the remaining fields still
      // load; the field then keeps its current value, which is null for a freshly built event.
      adminDeleter = new UserProfile(buffer, "active_subject", false);
    }
    catch (Exception exception) {
    }
    try {
      deletedAdmin = new UserProfile(buffer, "pasive_subject", false);
    }
    catch (Exception exception) {
    }
    try {
      // The group under "context" follows the same rule: a read failure is swallowed and parsing
      // continues.
      group = new GroupInfo4(buffer, "context", false);
    }
    catch (Exception exception) {
    }
  }

  public AdminDeletionEvent(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  // Reads the nested entry under key, either as serialized text or as an object
  public AdminDeletionEvent(MessageBuffer buffer,
                            String key,
                            boolean serialized) throws Exception {
    // readFields sees only the sub-entry under key, so "id", "type" and the other keys are looked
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
