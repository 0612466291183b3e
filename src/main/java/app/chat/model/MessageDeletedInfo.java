/*
 * Describes a message-deletion event: an id, a type, a timestamp, the acting UserProfile, the
 * affected Message2 and a GroupSbcodeEvent context, convertible to and from a MessageBuffer. The
 * Java field names differ from the wire keys: identifier maps to "id", user to "active_subject"
 * and message to "pasive_subject". readFields, writeFields and toMap must keep using these same
 * keys so that a written object reads back. Nested objects are stored as maps produced by their
 * own toMap, and are rebuilt through their buffer-reading constructors.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageDeletedInfo extends DataModel
{
  public static final String TYPE = "MESSAGE_DELETED_INFO";

  private String identifier;
  private String type;
  private String timestamp;
  private UserProfile user;
  private Message2 message;
  private GroupSbcodeEvent context;

  public MessageDeletedInfo()
  {
  }

  /**
   * The three nested objects are built one at a time, each with its own catch, so a failure in
   * user does not stop message or context from being read. A field whose build fails keeps its
   * earlier value.
   */
  private void readFields(MessageBuffer buffer)
  {
    this.identifier = buffer.readString("id", null);
    this.type = buffer.readString("type", null);
    this.timestamp = buffer.readString("timestamp", null);
    try {
      this.user = new UserProfile(buffer, "active_subject", false);
    }
    catch(Exception ex) {}
    try {
      this.message = new Message2(buffer, "pasive_subject", false);
    }
    catch(Exception ex) {}
    try {
      this.context = new GroupSbcodeEvent(buffer, "context", false);
    }
    catch(Exception ex) {}
  }

  public void setContext(GroupSbcodeEvent context)
  {
    this.context = context;
  }

  public void setIdentifier(String identifier)
  {
    this.identifier = identifier;
  }

  public void setMessage(Message2 message)
  {
    this.message = message;
  }

  public void setTimestamp(String timestamp)
  {
    this.timestamp = timestamp;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public void setUser(UserProfile user)
  {
    this.user = user;
  }

  /**
   * Six fields take part, the same six that hashCode hashes, so equal objects get equal hash
   * codes.
   */
  @Override
  public boolean equals(Object object)
  {
    if(this == object) return true;

    if(object instanceof MessageDeletedInfo) {
      MessageDeletedInfo other = ((MessageDeletedInfo) object);
      return (identifier == null?other.identifier == null:identifier.equals(other.identifier)) &&
             (type == null?other.type == null:type.equals(other.type)) &&
             (timestamp == null?other.timestamp == null:timestamp.equals(other.timestamp)) &&
             (user == null?other.user == null:user.equals(other.user)) &&
             (message == null?other.message == null:message.equals(other.message)) &&
             (context == null?other.context == null:context.equals(other.context));
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(identifier, type, timestamp, user, message, context);
  }

  /**
   * Only non-null fields become entries, and nested objects become nested maps. A freshly made
   * empty instance therefore yields an empty map.
   */
  @Override
  public Map<String,Object> toMap() throws Exception
  {
    Map<String,Object> map = new HashMap<String,Object>();
    if(identifier != null) map.put("id", identifier);
    if(type != null) map.put("type", type);
    if(timestamp != null) map.put("timestamp", timestamp);
    if(user != null) map.put("active_subject", user.toMap());
    if(message != null) map.put("pasive_subject", message.toMap());
    if(context != null) map.put("context", context.toMap());
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception
  {
    writeFields(buffer);
    return buffer.toString();
  }

  /**
   * Builds a fresh instance from buffer and leaves this one unchanged.
   */
  @Override
  public MessageDeletedInfo parse(MessageBuffer buffer) throws Exception
  {
    return new MessageDeletedInfo(buffer);
  }

  public GroupSbcodeEvent getContext()
  {
    return this.context;
  }

  public String getIdentifier()
  {
    return this.identifier;
  }

  @Override
  public String toString()
  {
    String ret = "Identifier : "+identifier;
    ret += ", Type : "+type;
    ret += ", Timestamp : "+timestamp;
    ret += ", User : "+user;
    ret += ", Message : "+message;
    ret += ", Context : "+context;
    return ret+"\n";
  }

  public Message2 getMessage()
  {
    return this.message;
  }

  public String getTimestamp()
  {
    return this.timestamp;
  }

  public String getType()
  {
    return this.type;
  }

  public UserProfile getUser()
  {
    return this.user;
  }

  /**
   * id, type and timestamp are handed to the buffer even when null. The three nested objects are
   * skipped when null.
   */
  public void writeFields(final MessageBuffer buffer) throws Exception
  {
    buffer.writeString("id", identifier);
    buffer.writeString("type", type);
    buffer.writeString("timestamp", timestamp);
    if(user!=null) buffer.writeMap("active_subject", user.toMap());
    if(message!=null) buffer.writeMap("pasive_subject", message.toMap());
    if(context!=null) buffer.writeMap("context", context.toMap());
  }

  public MessageDeletedInfo(MessageBuffer buffer) throws Exception
  {
    readFields(buffer);
  }

  /**
   * Reads this event from the entry named field of buffer, working on a copy of buffer. The entry
   * is read as stored text when isStorable is true, and as an embedded object otherwise.
   */
  public MessageDeletedInfo(MessageBuffer buffer, String field, boolean isStorable) throws Exception
  {
    MessageBuffer buff = buffer.copy();
    if(isStorable)
      buff.setContent(buffer.readText(field));
    else
      buff.setCurrent(buffer.readObject(field));
    readFields(buff);
  }

  /**
   * Arguments are stored as given, by reference and without null checks.
   */
  public MessageDeletedInfo(String identifier, String type, String timestamp, UserProfile user, Message2 message, GroupSbcodeEvent context)
  {
    this.identifier = identifier;
    this.type = type;
    this.timestamp = timestamp;
    this.user = user;
    this.message = message;
    this.context = context;
  }
}
