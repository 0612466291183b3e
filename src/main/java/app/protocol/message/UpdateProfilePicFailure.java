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
  public UpdateProfilePicResult getRequest()
  {
    // Null unless the wrapped event is an UpdateProfilePicResult; callers must check.
    return (this.event != null) && ((this.event instanceof UpdateProfilePicResult)) ? (UpdateProfilePicResult)this.event : null;
  }
}
