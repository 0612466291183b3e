/*
 * Request sent to the commands/updatePassword.php path, carrying one string, userPasswdMD5, under
 * the key of the same name. The string is stored and written exactly as given; no hashing or
 * format check happens here. writeTo writes it after the superclass part, and the buffer
 * constructor reads it back with null as the fallback.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UpdatePasswordRequest
  extends PhpEvent
{
  private String userPasswdMD5;
  
  public UpdatePasswordRequest()
  {
    super(285212843, false);
  }
  
  private void readFields(MessageBuffer in)
    throws Exception
  {
    this.userPasswdMD5 = in.readString("userPasswdMD5", null);
  }
  
  public String getUserPasswdMD5()
  {
    return this.userPasswdMD5;
  }
  
  public void setUserPasswdMD5(String userPasswdMD5)
  {
    this.userPasswdMD5 = userPasswdMD5;
  }
  
  public String buildUrl(String baseUrl)
  {
    return baseUrl + "/commands/updatePassword.php";
  }
  
  public int writeTo(MessageBuffer out)
    throws Exception
  {
    super.writeTo(out);
    out.writeString("userPasswdMD5", this.userPasswdMD5);
    return out.flush();
  }
  
  
  public UpdatePasswordRequest(String userPasswdMD5)
  {
    super(285212843, false);
    this.userPasswdMD5 = userPasswdMD5;
  }
  
  public UpdatePasswordRequest(MessageBuffer in)
    throws Exception
  {
    super(285212843, in, false);
    readFields(in);
  }
  
	@Override
	public String getTypeName() {
		return "UPDATE_PASSWORD";
	}
}
