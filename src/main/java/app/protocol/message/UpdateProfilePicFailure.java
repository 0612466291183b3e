package app.protocol.message;

import app.event.BasicEvent;

public class UpdateProfilePicFailure
extends BasicEvent
{
  @Override
  public String getTypeName()
  {
    return "UPDATE_PROFILE_PIC_F";
  }
    
  @Override
  public UpdateProfilePicRequest getRequest()
  {
    // Null unless the wrapped event is an UpdateProfilePicRequest; callers must check.
    return (this.event != null) && ((this.event instanceof UpdateProfilePicRequest)) ? (UpdateProfilePicRequest)this.event : null;
  }
}
