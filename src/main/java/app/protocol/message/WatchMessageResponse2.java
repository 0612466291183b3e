/*
 * Represents a successful reply to a watch-message request that has no payload of its own.
 * readFields reads nothing, and writeTo writes only the inherited common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class WatchMessageResponse2
extends ChannelEvent
{
  @Override
  public WatchMessageRequest getRequest()
  {
    // Null when no request is attached or when it is not a WatchMessageRequest.
    return (this.request != null) && ((this.request instanceof WatchMessageRequest)) ? (WatchMessageRequest)this.request : null;
  }
    
  public WatchMessageResponse2(MessageBuffer buffer)
    throws Exception
  {
    super(536871029, buffer, false);
    this.readFields(buffer);
  }
    
  private final void readFields(final MessageBuffer buffer)
    throws Exception
  {}
    
  @Override
  public String getTypeName()
  {
    return "WATCH_MESSAGE_OK_DEFAULT_R";
  }
    
  public WatchMessageResponse2()
  {
    super(536871029, false);
  }
    
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    // Only the common fields are written, because this reply has no fields of its own.
    super.writeCommonFields(buffer);
    return buffer.flush();
  }
}
