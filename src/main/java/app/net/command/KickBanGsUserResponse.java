/*
 * A ScriptEvent with no fields of its own. Writing emits only the superclass part, and building
 * from a buffer lets only the superclass read its part.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class KickBanGsUserResponse extends ScriptEvent
{
   public KickBanGsUserResponse()
   {
      super(285212746, false);
   }

   // This response carries no fields of its own
   private void readFields(MessageBuffer msg_buff) throws Exception
   {
   }

   @Override
   public int writeTo(MessageBuffer msg_buff) throws Exception
   {
      super.writeTo(msg_buff);

      // Returns the value from flush, with nothing added after the superclass data.
      return msg_buff.flush();
   }

   public KickBanGsUserResponse(MessageBuffer msg_buff) throws Exception
   {
      super(285212746, msg_buff, false);

      readFields(msg_buff);
   }

   @Override
   public String getTypeName()
   {
      return "KICK_BAN_GS_USER_R";
   }
}
