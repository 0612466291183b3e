/*
 * OK reply to a REST ping-user request, with no payload. Both constructors force the inherited
 * enabled flag to true after super. writeTo only flushes and adds no fields of its own, not even
 * the common ones.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

/**
 * OK response to a RestPingUser request
 */
public class RestPingUserOk
   extends ChannelEvent
{
   public RestPingUserOk()
   {
      super(536871220, false);
      enabled = true;
   }

   public RestPingUser getRequest()
   {
      if ((request != null) && (request instanceof RestPingUser)) return (RestPingUser) request;
      return null;
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      return buffer.flush();
   }

   public RestPingUserOk(MessageBuffer buffer)
      throws Exception
   {
      super(536871220, buffer, false);
      enabled = true;
      // The reader is empty, so decoding ends with the super constructor's fields.
      readFields(buffer);
   }

   private void readFields(final MessageBuffer buffer)
      throws Exception
   {
   }

   public String getTypeName()
   {
      return "REST_PING_USER_OK_DEFAULT_R";
   }
}
