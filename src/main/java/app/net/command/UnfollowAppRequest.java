/*
 * Request event carrying one string, an app code, to the unfollowApp.php command path. The value
 * is written after the superclass data and read back under the same key.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UnfollowAppRequest extends PhpEvent {
  private String appSbCode;

  public UnfollowAppRequest() {
    super(0x11000091, false);
  }

  private void readFields(final MessageBuffer b) throws Exception {
    // The wire key is spelled appSBCode with a capital SB, while the field is appSbCode; reading
    // and writing both use the wire spelling.
    appSbCode = b.readString("appSBCode", null);
  }

  public String getAppSbCode() {
    return appSbCode;
  }

  public void setAppSbCode(final String appSBCode) {
    this.appSbCode = appSBCode;
  }

  @Override
  public String getTypeName() {
    return "UNFOLLOW_APP";
  }

  @Override
  public String buildUrl(final String baseUrl) {
    // Base "B" gives "B/commands/unfollowApp.php".
    return baseUrl + "/commands/unfollowApp.php";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    b.writeString("appSBCode", this.appSbCode);
    return b.flush();
  }

  /**
   * The argument is stored unchanged; no null check is made.
   */
  public UnfollowAppRequest(final String appSBCode) {
    super(0x11000091, false);
    this.appSbCode = appSBCode;
  }

  public UnfollowAppRequest(final MessageBuffer b) throws Exception {
    super(0x11000091, b, false);
    this.readFields(b);
  }
}
