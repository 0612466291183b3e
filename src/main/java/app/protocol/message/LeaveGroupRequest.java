/*
 * Carries the single group identifier of a leave-group request. The identifier is decoded from the
 * group key of a MessageBuffer and written back after the inherited common fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class LeaveGroupRequest
extends PhpEvent
{
  public void setGroup(String val)
  {
    this.group = val;
  }
  
  public String getGroup()
  {
    return this.group;
  }
    
  private String group;
    
  public LeaveGroupRequest(MessageBuffer buffer)
    throws Exception
  {
    super(536871034, buffer, false);
    this.readFields(buffer);
  }
    
  public LeaveGroupRequest(String group)
  {
    super(536871034, false);
    this.group = group;
  }
    
  @Override
  public String getTypeName()
  {
    return "LEAVE_GROUP";
  }
    
  public LeaveGroupRequest()
  {
    super(536871034, false);
  }
    
  private final void readFields(final MessageBuffer buffer)
    throws Exception
  {
    // Only the group key is read, with null passed as the fallback argument to readString.
    this.group = buffer.readString("group", null);
  }
    
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    // Common fields go first, the same order the other PhpEvent requests here use.
    super.writeCommonFields(buffer);
    buffer.writeString("group", this.group);
    return buffer.flush();
  }
}
