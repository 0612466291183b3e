package app.protocol.message;

import app.event.BasicEvent;

public class SendHtmlMessageFailure
extends BasicEvent
{
  @Override
  public String getTypeName()
  {
    return "REST_SEND_HTML_MESSAGE_F";
  }
    
  @Override
  public SendHtmlMessageRequest getRequest()
  {
    // Null unless the wrapped event is a SendHtmlMessageRequest; callers must check.
    return (this.event != null) && ((this.event instanceof SendHtmlMessageRequest)) ? (SendHtmlMessageRequest)this.event : null;
  }
}
