package app.protocol.message;

import app.event.BasicEvent;

/**
 * Failure response for a MarkChatAsOpen Request
 */
public class MarkChatAsOpenFailure
   extends BasicEvent
{
   public MarkChatAsOpenRequest getRequest()
   {
      if ((event != null) && (event instanceof MarkChatAsOpenRequest)) return (MarkChatAsOpenRequest) event;
      return null;
   }

   public String getTypeName()
   {
      return "MARK_CHAT_AS_OPEN_F";
   }

}
