/*
 * Notification carrying a group message plus four string headers: type, id, timestamp and a
 * persistent flag. Unlike the request events, it writes no common fields; writeTo emits the
 * headers and then the optional message map. The persistent flag is held as the string ON or OFF,
 * so the boolean getter and setter convert at the edge, while decoded values are kept verbatim.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.GroupMessage2;
import app.event.TypedEvent;

/**
 * A notification that a message has been sent to a group.
 */
public class GroupMessageNotification
   extends TypedEvent
{
   private String type;
   private String notificationId;
   private String timestamp;
   private String persistent;
   private GroupMessage2 data;

   public GroupMessageNotification()
   {
      super(553648130);
   }

   private void readFields(MessageBuffer buffer)
   {
      type = buffer.readString("type", null);
      // The notification id travels under the key "id", not "notificationId"; writeTo uses the
      // same key.
      notificationId = buffer.readString("id", null);
      timestamp = buffer.readString("timestamp", null);
      // Stored raw, so a decoded value such as "on" or null reaches writeTo unchanged even though
      // isPersistent reports false for it.
      persistent = buffer.readString("persistent", null);
      // A malformed data map is ignored and leaves data null; the headers above are already set by
      // then.
      try
      {
         data = new GroupMessage2(buffer, "data", false);
      }
      catch (Exception err)
      {
         // ignore unreadable data
      }
   }

   public GroupMessage2 getData()
   {
      return data;
   }

   public String getNotificationId()
   {
      return notificationId;
   }

   public boolean isPersistent()
   {
      // Case-sensitive match: only the exact string ON gives true, while OFF, null or "on" all
      // give false.
      if ("ON".equals(persistent)) return true;
      else return false;
   }

   public String getTimestamp()
   {
      return timestamp;
   }

   public String getType()
   {
      return type;
   }

   public void setData(GroupMessage2 data)
   {
      this.data = data;
   }

   public void setNotificationId(String notificationId)
   {
      this.notificationId = notificationId;
   }

   public void setPersistent(boolean persistent)
   {
      if (persistent) this.persistent = "ON";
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

   public int writeTo(final MessageBuffer buffer)
      throws Exception
   {
      buffer.writeString("type", type);
      buffer.writeString("id", notificationId);
      buffer.writeString("timestamp", timestamp);
      buffer.writeString("persistent", persistent);
      // Null data omits the key, so re-writing a message whose body could not be parsed drops that
      // body.
      if (data != null) buffer.writeMap("data", data.toMap());
      return buffer.flush();
   }

   /**
    * Set the group message in the notification
    */
   public GroupMessageNotification(String type, String notificationId, String timestamp, boolean persistent, GroupMessage2 data)
   {
      super(553648130);
      this.type = type;
      this.notificationId = notificationId;
      this.timestamp = timestamp;
      if (persistent) this.persistent = "ON";
      else this.persistent = "OFF";
      this.data = data;
   }

   public GroupMessageNotification(MessageBuffer buffer)
      throws Exception
   {
      super(553648130, buffer);
      readFields(buffer);
   }

   public String getTypeName()
   {
      return "GROUP_MESSAGE_NOTIFICATION";
   }
}
