/*
 * Script event, type UPLOAD_PROFILE_PIC_R, carrying one string, profilePicMd5, under key V1. The
 * buffer constructor reads it with null as the fallback, and writeTo writes it after the
 * superclass part. Both constructors pass true as the superclass flag. The setter's parameter name
 * differs from the field's, but it assigns the same field.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UploadProfilePicResponse
  extends ScriptEvent
{
  private String profilePicMd5;
  
  public UploadProfilePicResponse()
  {
    super(285212720, true);
  }
  
  private void readFields(MessageBuffer in)
    throws Exception
  {
    this.profilePicMd5 = in.readString("V1", null);
  }
  
  public String getProfilePicMd5()
  {
    return this.profilePicMd5;
  }
  
  public void setProfilePicMd5(String uploadedProfilePicMd5)
  {
    this.profilePicMd5 = uploadedProfilePicMd5;
  }
  
  public int writeTo(MessageBuffer out)
    throws Exception
  {
    super.writeTo(out);
    out.writeString("V1", this.profilePicMd5);
    return out.flush();
  }
  
  public UploadProfilePicResponse(MessageBuffer in)
    throws Exception
  {
    super(285212720, in, true);
    readFields(in);
  }
  
  
    public String getTypeName() {
		return "UPLOAD_PROFILE_PIC_R";
	}

}
