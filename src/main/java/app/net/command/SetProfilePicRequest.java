/*
 * Request sent to the commands/updateProfilePic.php path, carrying a profile picture byte array.
 * All three constructors pass true as the superclass flag. writeTo sends the bytes through
 * writeEncoded under the key profilePic, and readFields reads them back with readBytes from the
 * same key, so the two calls must agree on the format. The array is held by reference, so changes
 * the caller makes after setting it show up in what writeTo sends.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class SetProfilePicRequest
  extends PhpEvent
{
  private byte[] profilePic;
  
  public SetProfilePicRequest()
  {
    super(285212711, true);
  }
  
  private void readFields(MessageBuffer in)
    throws Exception
  {
    this.profilePic = in.readBytes("profilePic");
  }
  
  public byte[] getProfilePic()
  {
    return this.profilePic;
  }
  
  public void setProfilePic(byte[] profilePic)
  {
    this.profilePic = profilePic;
  }
  
  public String buildUrl(String baseUrl)
  {
    return baseUrl + "/commands/updateProfilePic.php";
  }
  
  public int writeTo(MessageBuffer out)
    throws Exception
  {
    super.writeTo(out);
    out.writeEncoded("profilePic", this.profilePic, "profilePic");
    return out.flush();
  }
  
 
  
  public SetProfilePicRequest(byte[] profilePic)
  {
    super(285212711, true);
    this.profilePic = profilePic;
  }
  
  public SetProfilePicRequest(MessageBuffer in)
    throws Exception
  {
    super(285212711, in, true);
    readFields(in);
  }
  
	public String getTypeName() {
		return "SET_PROFILE_PIC";
	}
}
