/*
 * Carries a chat reception notification: type, id, timestamp, a persistent flag and an
 * ActionRecord payload. The buffer constructor hands the buffer to TypedEvent, then readFields
 * takes the four strings and parses the nested data map into an ActionRecord. writeTo reverses
 * this and writes data only when it is present.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.ActionRecord;
import app.event.TypedEvent;

public class ChatReceptionNotification
extends TypedEvent
{
  public ActionRecord getData()
  {
    return this.data;
  }
  
  public String getNotificationId()
  {
    return this.notificationId;
  }
  
  public boolean isPersistent()
  {
    // True only for the exact string ON, so null or any other text counts as not persistent.
    return "ON".equals(this.persistent);
  }
  
  public String getTimestamp()
  {
    return this.timestamp;
  }
  
  public String getType()
  {
    return this.type;
  }
  
  public void setData(ActionRecord val)
  {
    this.data = val;
  }
  
  public void setNotificationId(String val)
  {
    this.notificationId = val;
  }
  
  public void setPersistent(boolean val)
  {
    if (val) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }
  
  public void setTimestamp(String val)
  {
    this.timestamp = val;
  }
  
  public void setType(String val)
  {
    this.type = val;
  }
    
  private ActionRecord data;
  private String notificationId;
  // Stored as "ON"/"OFF" on the wire
  private String persistent;
  private String timestamp;
  private String type;
    
  public ChatReceptionNotification(MessageBuffer buffer)
    throws Exception
  {
    super(553648148, buffer);
    this.readFields(buffer);
  }
    
  public ChatReceptionNotification(String type, String notificationId, String timestamp, boolean persistent, ActionRecord data)
  {
    super(553648148);
    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
    this.data = data;
  }
    
  @Override
  public String getTypeName()
  {
    return "CHAT_RECEPTION_NOTIFICATION";
  }
    
  public ChatReceptionNotification()
  {
    super(553648148);
  }
    
  private final void readFields(final MessageBuffer buffer)
  {
    this.type = buffer.readString("type", null);
    // The wire key id feeds notificationId.
    this.notificationId = buffer.readString("id", null);
    this.timestamp = buffer.readString("timestamp", null);
    this.persistent = buffer.readString("persistent", null);
    try
    {
      // If building the ActionRecord from the data key throws, the exception is discarded. data
      // then stays null on a freshly decoded object, so getData can return null.
      this.data = new ActionRecord(buffer, "data", false);
    }
    catch (Exception localException) {}
  }
    
  @Override
  public int writeTo(final MessageBuffer buffer)
    throws Exception
  {
    buffer.writeString("type", this.type);
    buffer.writeString("id", this.notificationId);
    buffer.writeString("timestamp", this.timestamp);
    buffer.writeString("persistent", this.persistent);
    // The data key is skipped when data is null, so a notification decoded without a usable
    // payload is written without one.
    if (this.data != null) {
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }
}
