/*
 * Wraps the error reply to a set-user-banned request, keeping its data map as a StatusResponse.
 * getRequest narrows the attached request to SetUserBannedRequest. writeTo writes the common
 * fields, then data if set.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class SetUserBannedErrorResponse
extends ChannelEvent
{
  public StatusResponse getData()
  {
    return this.data;
  }
  
  @Override
  public SetUserBannedRequest getRequest()
  {
    // Null when there is no attached request or it is of a different type.
    return (this.request != null) && ((this.request instanceof SetUserBannedRequest)) ? (SetUserBannedRequest)this.request : null;
  }
  
  public void setData(StatusResponse val)
  {
    this.data = val;
  }
    
  private StatusResponse data;
    
  public SetUserBannedErrorResponse(MessageBuffer buffer)
    throws Exception
  {
    super(536870940, buffer, false);
    this.readData(buffer);
  }
    
  @Override
  public String getTypeName()
  {
    return "SET_USER_BANNED_ERROR_DEFAULT_R";
  }
    
  public SetUserBannedErrorResponse()
  {
    super(536870940, false);
  }
    
  private final void readData(final MessageBuffer buffer)
    throws Exception
  {
    try
    {
      // Exceptions from parsing are swallowed, leaving data null.
      this.data = new StatusResponse(buffer, "data", false);
    }
    catch (Exception localException) {}
  }
    
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    super.writeCommonFields(buffer);
    if (this.data != null) {
      // Writes data only when it is non-null.
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }
}
