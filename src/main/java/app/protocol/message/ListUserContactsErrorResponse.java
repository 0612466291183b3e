/*
 * Wraps the error reply to a list-user-contacts request. The nested data map becomes a
 * StatusResponse. The typed getRequest narrows the attached request to ListUserContactsRequest,
 * and writeTo emits the inherited common fields before data.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class ListUserContactsErrorResponse
extends ChannelEvent
{
  public StatusResponse getData()
  {
    return this.data;
  }
  
  @Override
  public ListUserContactsRequest getRequest()
  {
    // Null when no request is attached or when it is not a ListUserContactsRequest.
    return (this.request != null) && ((this.request instanceof ListUserContactsRequest)) ? (ListUserContactsRequest)this.request : null;
  }
  
  public void setData(StatusResponse val)
  {
    this.data = val;
  }
    
  private StatusResponse data;
    
  public ListUserContactsErrorResponse(MessageBuffer buffer)
    throws Exception
  {
    super(536870997, buffer, false);
    this.readData(buffer);
  }
    
  @Override
  public String getTypeName()
  {
    return "LIST_USER_CONTACTS_ERROR_DEFAULT_R";
  }
    
  public ListUserContactsErrorResponse()
  {
    super(536870997, false);
  }
    
  private final void readData(final MessageBuffer buffer)
    throws Exception
  {
    try
    {
      // A parse failure is discarded here, leaving data null rather than failing the constructor.
      this.data = new StatusResponse(buffer, "data", false);
    }
    catch (Exception localException) {}
  }
    
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    super.writeCommonFields(buffer);
    // The data key is omitted when data is null.
    if (this.data != null) {
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }
}
