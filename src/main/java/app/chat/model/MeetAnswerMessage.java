/*
 * Represents a meeting-answer notification made of a type string, an id, a timestamp, a
 * persistence flag and a nested CallNotification payload, with conversion to and from a
 * MessageBuffer. The identifier is held in notificationId but travels under the key "id" in every
 * read and write path. persistent is stored as "ON" or "OFF": the boolean setter and the
 * constructor write it, and isPersistent tests it. Equality and hashing cover all five fields, so
 * two instances match only when every field, nested payload included, is equal or null on both
 * sides.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetAnswerMessage extends DataModel
{
  /**
   * The type field is filled only from the buffer or by a caller; no constructor here copies this
   * constant into it.
   */
  public static final String TYPE = "MEET_ANSWER";

  private String type;
  private String notificationId;
  private String timestamp;
  private String persistent;
  private CallNotification data;

  public MeetAnswerMessage()
  {
  }

  /**
   * Each of the four strings is null when its key is absent. If building the nested payload fails,
   * data is left unchanged, and the strings already read remain set.
   */
  private void readFields(MessageBuffer buffer)
  {
    this.type = buffer.readString("type", null);
    this.notificationId = buffer.readString("id", null);
    this.timestamp = buffer.readString("timestamp", null);
    this.persistent = buffer.readString("persistent", null);
    try {
      this.data = new CallNotification(buffer, "data", false);
    }
    catch(Exception ex) {}
  }

  public void setNotificationId(String notificationId)
  {
    this.notificationId = notificationId;
  }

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

  /**
   * Each field is compared null-safely: two nulls count as equal, while one null against a value
   * does not.
   */
  @Override
  public boolean equals(Object object)
  {
    if(this == object) return true;

    if(object instanceof MeetAnswerMessage) {
      MeetAnswerMessage other = ((MeetAnswerMessage) object);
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
  public MeetAnswerMessage parse(MessageBuffer buffer) throws Exception
  {
    return new MeetAnswerMessage(buffer);
  }

  public CallNotification getData()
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
   * Returns true only for the exact, case-sensitive string "ON". A persistent value absent from
   * the buffer stays null and reads as false.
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
   * All four strings are passed to the buffer even when null, whereas toMap leaves null ones out.
   * The payload is written only when present.
   */
  public void writeFields(final MessageBuffer buffer) throws Exception
  {
    buffer.writeString("type", type);
    buffer.writeString("id", notificationId);
    buffer.writeString("timestamp", timestamp);
    buffer.writeString("persistent", persistent);
    if(data!=null) buffer.writeMap("data", data.toMap());
  }

  public void setData(CallNotification data)
  {
    this.data = data;
  }

  public MeetAnswerMessage(MessageBuffer buffer) throws Exception
  {
    readFields(buffer);
  }

  /**
   * The nested payload is fetched into a copy of buffer, as text when isStorable is true or as an
   * object otherwise. The fields are then read from that copy.
   */
  public MeetAnswerMessage(MessageBuffer buffer, String field, boolean isStorable) throws Exception
  {
    MessageBuffer buff = buffer.copy();
    if(isStorable)
      buff.setContent(buffer.readText(field));
    else
      buff.setCurrent(buffer.readObject(field));
    readFields(buff);
  }

  public MeetAnswerMessage(String type, String notificationId, String timestamp, boolean persistent, CallNotification data)
  {
    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    if(persistent) this.persistent = "ON";
    else this.persistent = "OFF";
    this.data = data;
  }
}
