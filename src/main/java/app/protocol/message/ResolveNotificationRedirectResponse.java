/*
 * Wraps a redirect reply to a resolve-notification request. The buffer's data map is parsed into a
 * BackendTopologyConfig. getRequest narrows the attached request to ResolveNotificationRequest.
 * writeTo emits the inherited common fields and then data when present.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class ResolveNotificationRedirectResponse
extends ChannelEvent
{
  public BackendTopologyConfig getData()
  {
    return this.data;
  }
  
  @Override
  public ResolveNotificationRequest getRequest()
  {
    // Returns null when no request is attached or when the attached one is not a
    // ResolveNotificationRequest.
    return (this.request != null) && ((this.request instanceof ResolveNotificationRequest)) ? (ResolveNotificationRequest)this.request : null;
  }
  
  public void setData(BackendTopologyConfig val)
  {
    this.data = val;
  }
    
  private BackendTopologyConfig data;
    
  public ResolveNotificationRedirectResponse(MessageBuffer buffer)
    throws Exception
  {
    super(536936554, buffer, false);
    this.readData(buffer);
  }
    
  @Override
  public String getTypeName()
  {
    return "RESOLVE_NOTIFICATION_REDIRECT_DEFAULT_R";
  }
    
  public ResolveNotificationRedirectResponse()
  {
    super(536936554, false);
  }
    
  private final void readData(final MessageBuffer buffer)
    throws Exception
  {
    try
    {
      // A failure building the BackendTopologyConfig is discarded and data is left null.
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
      // data is omitted when null.
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }
}
