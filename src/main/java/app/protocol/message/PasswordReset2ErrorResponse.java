/*
 * Wraps the error reply to a password-reset request, holding the data map as a StatusResponse. It
 * passes true, not false, as the last base-constructor argument. writeTo uses the inherited
 * writeSessionFields, not writeCommonFields, before data.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

public class PasswordReset2ErrorResponse
extends ChannelEvent
{
  public StatusResponse getData()
  {
    return this.data;
  }
  
  @Override
  public PasswordResetRequest getRequest()
  {
    // Null unless the attached request is a PasswordResetRequest.
    return (this.request != null) && ((this.request instanceof PasswordResetRequest)) ? (PasswordResetRequest)this.request : null;
  }
  
  public void setData(StatusResponse val)
  {
    this.data = val;
  }
    
  private StatusResponse data;
    
  public PasswordReset2ErrorResponse(MessageBuffer buffer)
    throws Exception
  {
    // Both constructors pass true here. The serialisation calls writeSessionFields to match.
    super(536871066, buffer, true);
    this.readData(buffer);
  }
    
  @Override
  public String getTypeName()
  {
    return "PASSWORD_RESET_2_ERROR_DEFAULT_R";
  }
    
  public PasswordReset2ErrorResponse()
  {
    super(536871066, true);
  }
    
  private final void readData(final MessageBuffer buffer)
    throws Exception
  {
    try
    {
      // Exceptions during parsing are discarded, leaving data null.
      this.data = new StatusResponse(buffer, "data", false);
    }
    catch (Exception localException) {}
  }
    
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    super.writeSessionFields(buffer);
    if (this.data != null) {
      // data is written only when non-null.
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }
}
