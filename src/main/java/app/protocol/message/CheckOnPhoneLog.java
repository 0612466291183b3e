/*
 * Request event with no payload of its own. It is built empty or read from a buffer, and it is
 * written back as just the common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * Check on the phone log
 */
public class CheckOnPhoneLog
   extends PhpEvent
{
   public CheckOnPhoneLog()
   {
      super(536871240, false);
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      writeCommonFields(buffer);
      return buffer.flush();
   }

   public CheckOnPhoneLog(MessageBuffer buffer)
      throws Exception
   {
      super(536871240, buffer, false);
      // This reads nothing further, so a decoded message keeps only what the super constructor
      // read.
      readPayload(buffer);
   }

   private void readPayload(final MessageBuffer buffer)
      throws Exception
   {
   }

   public String getTypeName()
   {
      return "CHECK_ON_PHONE_LOG";
   }
}
