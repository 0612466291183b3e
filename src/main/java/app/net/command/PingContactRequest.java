/*
 * Pings a contact through the pingContact path under commands. It holds a code, a message unique
 * id and a date, but only the code and the unique id go into the buffer, under the keys "SBCode"
 * and "msgUniqueId".
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class PingContactRequest extends PhpEvent
{
   private String sbCode;
   private String uniqueId;
   /**
    * The date is held in memory only. Neither writeTo nor readFields touches it, so an instance
    * rebuilt from a buffer has a date of 0.
    */
   private long date;

   public PingContactRequest()
   {
      super(285212725, false);
   }

   private void readFields(MessageBuffer msg_buff) throws Exception
   {
      // The uniqueId field maps to the key "msgUniqueId", not "uniqueId".
      this.sbCode = msg_buff.readString("SBCode", null);
      this.uniqueId = msg_buff.readString("msgUniqueId", null);
   }

   public long getDate()
   {
      return this.date;
   }

   public String getSbCode()
   {
      return this.sbCode;
   }

   public String getUniqueId()
   {
      return this.uniqueId;
   }

   public void setDate(long date)
   {
      this.date = date;
   }

   public void setSbCode(String sbCode)
   {
      this.sbCode = sbCode;
   }

   public void setUniqueId(String uniqueId)
   {
      this.uniqueId = uniqueId;
   }

   @Override
   public String buildUrl(String urlBase)
   {
      return urlBase + "/commands/pingContact.php";
   }

   @Override
   public int writeTo(MessageBuffer msg_buff) throws Exception
   {
      super.writeTo(msg_buff);

      msg_buff.writeString("SBCode", this.sbCode);
      msg_buff.writeString("msgUniqueId", this.uniqueId);

      return msg_buff.flush();
   }

   /**
    * The date is stored here, and afterwards it can only be read through getDate.
    */
   public PingContactRequest(String sbCode, String uniqueId, long date)
   {
      super(285212725, false);

      this.sbCode = sbCode;

      this.uniqueId = uniqueId;

      this.date = date;
   }

   public PingContactRequest(MessageBuffer msg_buff) throws Exception
   {
      super(285212725, msg_buff, false);

      readFields(msg_buff);
   }

   @Override
   public String getTypeName()
   {
      return "SEND_PING";
   }
}
