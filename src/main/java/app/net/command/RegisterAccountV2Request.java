/*
 * Request event with a single regSequence string that targets the registerAccount.php command
 * path. Both constructors pass true as the superclass flag, unlike most requests here.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class RegisterAccountV2Request extends PhpEvent {
  private String regSequence;

  public RegisterAccountV2Request() {
    super(0x11000051, true);
  }
  
  private void readFields(final MessageBuffer b) throws Exception {
    this.regSequence = b.readString("regSequence", null);
  }

  public String getRegSequence() {
    return this.regSequence;
  }

  public void setRegSequence(final String regSequence) {
    this.regSequence = regSequence;
  }

  @Override
  public String getTypeName() {
    return "REGISTER_ACCOUNT_V2";
  }

  @Override
  public String buildUrl(final String baseUrl) {
    // Base "B" gives "B/commands/registerAccount.php".
    return baseUrl + "/commands/registerAccount.php";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    // Written after the superclass data under the same key that readFields reads.
    b.writeString("regSequence", this.regSequence);
    return b.flush();
  }

  /**
   * The flag is true here as in the other constructors, so built and decoded instances agree.
   */
  public RegisterAccountV2Request(final String regSequence) {
    super(0x11000051, true);
    this.regSequence = regSequence;
  }

  public RegisterAccountV2Request(final MessageBuffer b) throws Exception {
    super(0x11000051, b, true);
    this.readFields(b);
  }
}
