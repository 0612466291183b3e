/*
 * Carries an old token and a new token for a channel update request. Both are read from and
 * written to the old_token and new_token keys, and writeTo places them after the inherited common
 * fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class UpdateChannelByTokenRequest
extends PhpEvent
{
  public void setOldToken(String val)
  {
    this.oldToken = val;
  }
  
  public void setNewToken(String val)
  {
    this.newToken = val;
  }
  
  public String getOldToken()
  {
    return this.oldToken;
  }
  
  public String getNewToken()
  {
    return this.newToken;
  }
    
  private String oldToken;
  private String newToken;
    
  public UpdateChannelByTokenRequest(MessageBuffer buffer)
    throws Exception
  {
    super(536871072, buffer, false);
    // The base class consumes the buffer first, then the two token keys are read.
    this.readFields(buffer);
  }
    
  public UpdateChannelByTokenRequest(String oldToken, String newToken)
  {
    super(536871072, false);
    this.oldToken = oldToken;
    this.newToken = newToken;
  }
    
  @Override
  public String getTypeName()
  {
    return "UPDATE_CHANNEL_BY_TOKEN";
  }
    
  public UpdateChannelByTokenRequest()
  {
    // Both tokens stay null until the setters are called.
    super(536871072, false);
  }
    
  private final void readFields(final MessageBuffer buffer)
    throws Exception
  {
    // Each key is read independently, with null passed as the fallback argument to readString.
    this.oldToken = buffer.readString("old_token", null);
    this.newToken = buffer.readString("new_token", null);
  }
    
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    super.writeCommonFields(buffer);
    // The old token is written before the new one, the same order readFields uses.
    buffer.writeString("old_token", this.oldToken);
    buffer.writeString("new_token", this.newToken);
    return buffer.flush();
  }
}
