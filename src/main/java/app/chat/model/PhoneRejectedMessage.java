/*
 * Represents a phone-rejection notification made of a type string, an id, a timestamp, an on/off
 * persistence flag and a CallInfo4 payload, and converts it to and from a MessageBuffer.
 * readFields, writeFields and toMap share the keys "type", "id", "timestamp", "persistent" and
 * "data"; notificationId is the field stored under "id". persistent holds the string "ON" or
 * "OFF". The setter and the full constructor produce it from a boolean, and isPersistent turns it
 * back into one.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneRejectedMessage extends DataModel
{
  public static final String TYPE = "PHONE_REJECTED";

  private String type;
  private String notificationId;
  private String timestamp;
  private String persistent;
  private CallInfo4 data;

  public PhoneRejectedMessage()
  {
  }

  /**
   * Missing string keys yield null. The payload is read from the "data" sub-object and is left
   * unchanged if that read throws.
   */
  private void readFields(MessageBuffer buffer)
  {
    this.type = buffer.readString("type", null);
    this.notificationId = buffer.readString("id", null);
    this.timestamp = buffer.readString("timestamp", null);
    this.persistent = buffer.readString("persistent", null);
    try {
      this.data = new CallInfo4(buffer, "data", false);
    }
    catch(Exception ex) {}
  }

  public void setNotificationId(String notificationId)
  {
    this.notificationId = notificationId;
  }

  /**
   * Maps true to "ON" and false to "OFF". No other value can be set through this setter, although
   * readFields may load any string.
   */
  public void setPersistent(boolean persistent)
  {
    if(persistent) this.persistent = "ON";
    else this.persistent = "OFF";
  }

  public void setTimestamp(String timestamp)
  {
    this.timestamp = timestamp;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  @Override
  public boolean equals(Object object)
  {
    if(this == object) return true;

    if(object instanceof PhoneRejectedMessage) {
      PhoneRejectedMessage other = ((PhoneRejectedMessage) object);
      return (type == null?other.type == null:type.equals(other.type)) &&
             (notificationId == null?other.notificationId == null:notificationId.equals(other.notificationId)) &&
             (timestamp == null?other.timestamp == null:timestamp.equals(other.timestamp)) &&
             (persistent == null?other.persistent == null:persistent.equals(other.persistent)) &&
             (data == null?other.data == null:data.equals(other.data));
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(type, notificationId, timestamp, persistent, data);
  }

  /**
   * Omits null fields. For example, a message built with the no-argument constructor plus setType
   * and setTimestamp produces a map holding only "type" and "timestamp".
   */
  @Override
  public Map<String,Object> toMap() throws Exception
  {
    Map<String,Object> map = new HashMap<String,Object>();
    if(type != null) map.put("type", type);
    if(notificationId != null) map.put("id", notificationId);
    if(timestamp != null) map.put("timestamp", timestamp);
    if(persistent != null) map.put("persistent", persistent);
    if(data != null) map.put("data", data.toMap());
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception
  {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public PhoneRejectedMessage parse(MessageBuffer buffer) throws Exception
  {
    return new PhoneRejectedMessage(buffer);
  }

  public CallInfo4 getData()
  {
    return this.data;
  }

  public String getNotificationId()
  {
    return this.notificationId;
  }

  @Override
  public String toString()
  {
    String ret = "Type : "+type;
    ret += ", NotificationId : "+notificationId;
    ret += ", Timestamp : "+timestamp;
    ret += ", Persistent : "+persistent;
    ret += ", Data : "+data;
    return ret+"\n";
  }

  /**
   * A persistent value of "OFF", "on" or null all return false.
   */
  public boolean isPersistent()
  {
    if("ON".equals(persistent)) return true;
    return false;
  }

  public String getTimestamp()
  {
    return this.timestamp;
  }

  public String getType()
  {
    return this.type;
  }

  /**
   * The strings are written even when null, unlike in toMap, which drops them. The payload is
   * written as its map only when present.
   */
  public void writeFields(final MessageBuffer buffer) throws Exception
  {
    buffer.writeString("type", type);
    buffer.writeString("id", notificationId);
    buffer.writeString("timestamp", timestamp);
    buffer.writeString("persistent", persistent);
    if(data!=null) buffer.writeMap("data", data.toMap());
  }

  public void setData(CallInfo4 data)
  {
    this.data = data;
  }

  public PhoneRejectedMessage(MessageBuffer buffer) throws Exception
  {
    readFields(buffer);
  }

  /**
   * When isStorable is true, field is read as text into the copy; when false, it is selected as
   * the current object. In both cases readFields then works on the copy.
   */
  public PhoneRejectedMessage(MessageBuffer buffer, String field, boolean isStorable) throws Exception
  {
    MessageBuffer buff = buffer.copy();
    if(isStorable)
      buff.setContent(buffer.readText(field));
    else
      buff.setCurrent(buffer.readObject(field));
    readFields(buff);
  }

  /**
   * The boolean persistent is converted here the same way as in setPersistent.
   */
  public PhoneRejectedMessage(String type, String notificationId, String timestamp, boolean persistent, CallInfo4 data)
  {
    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    if(persistent) this.persistent = "ON";
    else this.persistent = "OFF";
    this.data = data;
  }
}
