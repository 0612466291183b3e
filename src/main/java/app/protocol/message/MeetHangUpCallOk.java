package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class MeetHangUpCallOk
   extends ChannelEvent
{
   public MeetHangUpCallOk()
   {
      super(536871163, false);
   }

   public MeetHangUpCall getRequest()
   {
      if ((request != null) && (request instanceof MeetHangUpCall)) return (MeetHangUpCall) request;
      return null;
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      writeCommonFields(buffer);
      return buffer.flush();
   }

   public MeetHangUpCallOk(MessageBuffer buffer)
      throws Exception
   {
      super(536871163, buffer, false);
      readFields(buffer);
   }

   private void readFields(final MessageBuffer buffer)
      throws Exception
   {
   }

   public String getTypeName()
   {
      return "MEET_HANG_UP_CALL_OK_DEFAULT_R";
   }
}
