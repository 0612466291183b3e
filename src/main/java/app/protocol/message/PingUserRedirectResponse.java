/*
 * Wraps a redirect reply to a ping-user request. The nested data map is parsed into a
 * BackendTopologyConfig. getRequest returns the originating request only when it is a
 * PingUserRequest. writeTo emits the common fields, then data if present.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class PingUserRedirectResponse
extends ChannelEvent
{
  public BackendTopologyConfig getData()
  {
    return this.data;
  }
  
  @Override
  public PingUserRequest getRequest()
  {
    // Null when no request is attached or it is of another type.
    return (this.request != null) && ((this.request instanceof PingUserRequest)) ? (PingUserRequest)this.request : null;
  }
  
  public void setData(BackendTopologyConfig val)
  {
    this.data = val;
  }
    
  private BackendTopologyConfig data;
    
  public PingUserRedirectResponse(MessageBuffer buffer)
    throws Exception
  {
    super(536936542, buffer, false);
    this.readData(buffer);
  }
    
  @Override
  public String getTypeName()
  {
    return "PING_USER_REDIRECT_DEFAULT_R";
  }
    
  public PingUserRedirectResponse()
  {
    super(536936542, false);
  }
    
  private final void readData(final MessageBuffer buffer)
    throws Exception
  {
    try
    {
      // The payload here is a BackendTopologyConfig, not a StatusResponse. A parse failure is
      // swallowed and leaves data null.
      this.data = new BackendTopologyConfig(buffer, "data", false);
    }
    catch (Exception localException) {}
  }
    
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    super.writeCommonFields(buffer);
    if (this.data != null) {
      // The data key is omitted when data is null.
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }
}
