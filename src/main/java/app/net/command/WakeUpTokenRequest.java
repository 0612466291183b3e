/*
 * Request event carrying one token string under the key token. writeTo writes it after the
 * superclass data, and readFields restores it. It has no buildUrl override, so PhpEvent decides
 * the target.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class WakeUpTokenRequest extends PhpEvent {
  private String token;

  public WakeUpTokenRequest() {
    super(0x1300100e, false);
  }

  private void readFields(final MessageBuffer b) throws Exception {
    this.token = b.readString("token", null);
  }

  public String getToken() {
    return this.token;
  }

  public void setToken(final String token) {
    this.token = token;
  }

  @Override
  public String getTypeName() {
    return "WAKE_UP_TOKEN";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    b.writeString("token", this.token);
    return b.flush();
  }

  /**
   * The token is stored as given, including null.
   */
  public WakeUpTokenRequest(final String token) {
    super(0x1300100e, false);
    this.token = token;
  }

  public WakeUpTokenRequest(final MessageBuffer b) throws Exception {
    super(0x1300100e, b, false);
    this.readFields(b);
  }
}
