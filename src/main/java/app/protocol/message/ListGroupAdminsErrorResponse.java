/*
 * Wraps the error reply to a list-group-admins request. The nested data map is parsed into a
 * StatusResponse. getRequest gives back the originating request only when it is a
 * ListGroupAdminsRequest.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class ListGroupAdminsErrorResponse
extends ChannelEvent
{
  public StatusResponse getData()
  {
    return this.data;
  }
  
  @Override
  public ListGroupAdminsRequest getRequest()
  {
    // Returns null both when no request is attached and when the attached one is another type, so
    // callers must check.
    return (this.request != null) && ((this.request instanceof ListGroupAdminsRequest)) ? (ListGroupAdminsRequest)this.request : null;
  }
  
  public void setData(StatusResponse val)
  {
    this.data = val;
  }
    
  private StatusResponse data;
    
  public ListGroupAdminsErrorResponse(MessageBuffer buffer)
    throws Exception
  {
    super(536871215, buffer, false);
    // Both constructors set the inherited enabled flag to true.
    this.enabled = true;
    this.readData(buffer);
  }
    
  @Override
  public String getTypeName()
  {
    return "REST_LIST_GROUP_ADMINS_ERROR_DEFAULT_R";
  }
    
  public ListGroupAdminsErrorResponse()
  {
    super(536871215, false);
    this.enabled = true;
  }
    
  private final void readData(final MessageBuffer buffer)
    throws Exception
  {
    try
    {
      // A failure while parsing data is swallowed and data stays null, so getData may return null.
      this.data = new StatusResponse(buffer, "data", false);
    }
    catch (Exception localException) {}
  }
    
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    // data is written only when non-null, so an empty response flushes without any key from this
    // class.
    if (this.data != null) {
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }
}
