/*
 * Carries an on/off value together with a UserProfile and a GroupInfo4, and converts them to and
 * from a MessageBuffer. The value is kept as the string "ON" or "OFF": the boolean setter and the
 * boolean constructor produce it, and isValue reads it back. Incoming data goes through
 * readFields, either from the given buffer or from a copy positioned on a named field. Outgoing
 * data comes from writeFields and toMap, which use the same keys "value", "origin" and "context"
 * as readFields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ContextualValueMessage extends DataModel
{
  private String value;
  private UserProfile origin;
  private GroupInfo4 context;

  public ContextualValueMessage()
  {
  }

  /**
   * Each nested object is read on its own. If building one throws, that field keeps its earlier
   * value (null for a new instance), and the other fields are still read.
   */
  private void readFields(MessageBuffer buffer)
  {
    this.value = buffer.readString("value", null);
    try {
      this.origin = new UserProfile(buffer, "origin", false);
    }
    catch(Exception ex) {}
    try {
      this.context = new GroupInfo4(buffer, "context", false);
    }
    catch(Exception ex) {}
  }

  @Override
  public boolean equals(Object object)
  {
    if(this == object) return true;

    if(object instanceof ContextualValueMessage) {
      ContextualValueMessage other = ((ContextualValueMessage) object);
      return (value == null?other.value == null:value.equals(other.value)) &&
             (origin == null?other.origin == null:origin.equals(other.origin)) &&
             (context == null?other.context == null:context.equals(other.context));
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(value, origin, context);
  }

  @Override
  public Map<String,Object> toMap() throws Exception
  {
    Map<String,Object> map = new HashMap<String,Object>();
    if(value != null) map.put("value", value);
    if(origin != null) map.put("origin", origin.toMap());
    if(context != null) map.put("context", context.toMap());
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception
  {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public ContextualValueMessage parse(MessageBuffer buffer) throws Exception
  {
    return new ContextualValueMessage(buffer);
  }

  public GroupInfo4 getContext()
  {
    return this.context;
  }

  public UserProfile getOrigin()
  {
    return this.origin;
  }

  @Override
  public String toString()
  {
    String ret = "Value : "+value;
    ret += ", User : "+origin;
    ret += ", Group : "+context;
    return ret+"\n";
  }

  /**
   * Only the exact string "ON" gives true, because the comparison is case-sensitive. A missing
   * value, "OFF", or a read value of "on" all give false.
   */
  public boolean isValue()
  {
    if("ON".equals(value)) return true;
    return false;
  }

  /**
   * Unlike toMap, this hands the value string to the buffer even when it is null. The nested
   * objects are written only when they are set.
   */
  public void writeFields(final MessageBuffer buffer) throws Exception
  {
    buffer.writeString("value", value);
    if(origin!=null) buffer.writeMap("origin", origin.toMap());
    if(context!=null) buffer.writeMap("context", context.toMap());
  }

  public void setContext(GroupInfo4 context)
  {
    this.context = context;
  }

  public void setOrigin(UserProfile origin)
  {
    this.origin = origin;
  }

  public void setValue(boolean value)
  {
    if(value) this.value = "ON";
    else this.value = "OFF";
  }

  public ContextualValueMessage(MessageBuffer buffer) throws Exception
  {
    readFields(buffer);
  }

  /**
   * isStorable picks how the named field is fetched into the copy: as text loaded with setContent,
   * or as an object made current with setCurrent. The fields are then read from the copy, not from
   * buffer.
   */
  public ContextualValueMessage(MessageBuffer buffer, String field, boolean isStorable) throws Exception
  {
    MessageBuffer buff = buffer.copy();
    if(isStorable)
      buff.setContent(buffer.readText(field));
    else
      buff.setCurrent(buffer.readObject(field));
    readFields(buff);
  }

  public ContextualValueMessage(boolean value, UserProfile origin, GroupInfo4 context)
  {
    if(value) this.value = "ON";
    else this.value = "OFF";
    this.origin = origin;
    this.context = context;
  }
}
