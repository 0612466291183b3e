/*
 * Holds a key and a timestamp as a ScriptEvent, stored in the buffer under the keys "V1" and "V2".
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class ShareLocationResponse extends ScriptEvent
{
   private String key;
   /**
    * The timestamp stays a string; nothing here parses it.
    */
   private String timestamp;

   public ShareLocationResponse()
   {
      super(285212808, false);
   }

   private void readFields(MessageBuffer msg_buff) throws Exception
   {
      // "V1" maps to key and "V2" maps to timestamp, and writeTo uses the same mapping. Swapping
      // either side would exchange the two values, and both default to null when absent.
      this.key = msg_buff.readString("V1", null);
      this.timestamp = msg_buff.readString("V2", null);
   }

   public String getKey()
   {
      return this.key;
   }

   public String getTimestamp()
   {
      return this.timestamp;
   }

   public void setKey(String key)
   {
      this.key = key;
   }

   public void setTimestamp(String timestamp)
   {
      this.timestamp = timestamp;
   }

   @Override
   public int writeTo(MessageBuffer msg_buff) throws Exception
   {
      super.writeTo(msg_buff);

      msg_buff.writeString("V1", this.key);
      msg_buff.writeString("V2", this.timestamp);

      return msg_buff.flush();
   }

   public ShareLocationResponse(MessageBuffer msg_buff) throws Exception
   {
      super(285212808, msg_buff, false);

      readFields(msg_buff);
   }

   @Override
   public String getTypeName()
   {
      return "SHARE_LOCATION_R";
   }
}
