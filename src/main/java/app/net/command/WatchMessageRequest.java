/*
 * Asks to watch a message by its id. The single field travels under the key "SBMessageId" to the
 * watchSBMessage path under commands, and the request can be rebuilt from a buffer that has the
 * same key.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class WatchMessageRequest extends PhpEvent
{
   private String sbMessageId;

   public WatchMessageRequest()
   {
      super(285212793, false);
   }

   private void readFields(MessageBuffer msg_buff) throws Exception
   {
      // A missing key leaves the id null, and writeTo then passes that null to writeString
      // unchanged.
      this.sbMessageId = msg_buff.readString("SBMessageId", null);
   }

   public String getSbMessageId()
   {
      return this.sbMessageId;
   }

   public void setSbMessageId(String sBMessageId)
   {
      this.sbMessageId = sBMessageId;
   }

   @Override
   public String buildUrl(String urlBase)
   {
      return urlBase + "/commands/watchSBMessage.php";
   }

   @Override
   public int writeTo(MessageBuffer msg_buff) throws Exception
   {
      super.writeTo(msg_buff);

      msg_buff.writeString("SBMessageId", this.sbMessageId);

      return msg_buff.flush();
   }

   public WatchMessageRequest(String sBMessageId)
   {
      // Uses the same id and flag as the other constructors.
      super(285212793, false);

      this.sbMessageId = sBMessageId;
   }

   public WatchMessageRequest(MessageBuffer msg_buff) throws Exception
   {
      super(285212793, msg_buff, false);

      readFields(msg_buff);
   }

   @Override
   public String getTypeName()
   {
      return "WATCH_MESSAGE";
   }
}
