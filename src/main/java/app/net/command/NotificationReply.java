/*
 * Carries a notification reply as a PhpEvent with eight fields: session token, sender and receiver
 * codes, message id, type, email, unique id and date. Values come from the full constructor, from
 * setters, or from a MessageBuffer via readFields. writeTo emits them with the same keys and in
 * the same order.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class NotificationReply extends PhpEvent
{
   /**
    * The Java fields use the spelling SbCode, but the keys are "fromSBCode" and "toSBCode". The
    * keys must keep that spelling in both readFields and writeTo.
    */
   private String sessionToken;
   private String fromSbCode;
   private String toSbCode;
   private String messageId;
   private int messageType;
   private String userEmail;
   private String uniqueId;
   /**
    * The date is kept as a string exactly as it was read or set; nothing here parses it.
    */
   private String messageDate;

   public NotificationReply()
   {
      super(318771212, false);
   }

   /**
    * Absent keys give null for strings and 0 for messageType, so a missing type cannot be told
    * apart from a type of 0.
    */
   private void readFields(MessageBuffer msg_buff) throws Exception
   {
      this.sessionToken = msg_buff.readString("sessionToken", null);
      this.fromSbCode = msg_buff.readString("fromSBCode", null);
      this.toSbCode = msg_buff.readString("toSBCode", null);
      this.messageId = msg_buff.readString("messageId", null);
      this.messageType = msg_buff.readIntOr("messageType", 0);
      this.userEmail = msg_buff.readString("userEmail", null);
      this.uniqueId = msg_buff.readString("uniqueId", null);
      this.messageDate = msg_buff.readString("messageDate", null);
   }
 
   public String getFromSbCode()
   {
      return this.fromSbCode;
   }

   public String getMessageDate()
   {
      return this.messageDate;
   }

   public String getMessageId()
   {
      return this.messageId;
   }

   public String getSessionToken()
   {
      return this.sessionToken;
   }

   public String getToSbCode()
   {
      return this.toSbCode;
   }

   public String getUniqueId()
   {
      return this.uniqueId;
   }

   public int getMessageType()
   {
      return this.messageType;
   }

   public String getUserEmail()
   {
      return this.userEmail;
   }

   public void setFromSbCode(String fromSBCode)
   {
      this.fromSbCode = fromSBCode;
   }

   public void setMessageDate(String messageDate)
   {
      this.messageDate = messageDate;
   }

   public void setMessageId(String messageId)
   {
      this.messageId = messageId;
   }

   public void setSessionToken(String sessionToken)
   {
      this.sessionToken = sessionToken;
   }

   public void setToSbCode(String toSBCode)
   {
      this.toSbCode = toSBCode;
   }

   public void setUniqueId(String uniqueId)
   {
      this.uniqueId = uniqueId;
   }

   public void setMessageType(int messageType)
   {
      this.messageType = messageType;
   }

   public void setUserEmail(String userEmail)
   {
      this.userEmail = userEmail;
   }

   @Override
   public int writeTo(MessageBuffer msg_buff) throws Exception
   {
      // The superclass part goes first, then the eight fields in the same order and under the same
      // keys that readFields uses.
      super.writeTo(msg_buff);

      msg_buff.writeString("sessionToken", this.sessionToken);
      msg_buff.writeString("fromSBCode", this.fromSbCode);
      msg_buff.writeString("toSBCode", this.toSbCode);
      msg_buff.writeString("messageId", this.messageId);
      msg_buff.writeInt("messageType", this.messageType);
      msg_buff.writeString("userEmail", this.userEmail);
      msg_buff.writeString("uniqueId", this.uniqueId);
      msg_buff.writeString("messageDate", this.messageDate);

      return msg_buff.flush();
   }

   public NotificationReply(String sessionToken, String fromSBCode, String toSBCode, String messageId, int messageType, String userEmail, String uniqueId, String messageDate)
   {
      super(318771212, false);

      this.sessionToken = sessionToken;

      this.fromSbCode = fromSBCode;

      this.toSbCode = toSBCode;

      this.messageId = messageId;

      this.messageType = messageType;

      this.userEmail = userEmail;

      this.uniqueId = uniqueId;

      this.messageDate = messageDate;
   }

   public NotificationReply(MessageBuffer msg_buff) throws Exception
   {
      // The buffer goes to the superclass before this class reads its keys, so the superclass part
      // must come first, which is where writeTo puts it.
      super(318771212, msg_buff, false);

      readFields(msg_buff);
   }

   @Override
   public String getTypeName()
   {
      return "NOTIFICATION_RELY";
   }
}
