/*
 * Request event carrying four strings: a user email, a challenge, an iV value and a cryptoCaps
 * value. They are passed through without encoding or checks. Values come from the four-argument
 * constructor or the setters. writeTo emits them after the superclass data, and readFields
 * restores them by the same keys. There is no buildUrl override, so the target comes from
 * PhpEvent.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetSessionKeyRequest extends PhpEvent {
  private String userEmail;
  private String challenge;
  private String iV;
  private String cryptoCaps;

  public GetSessionKeyRequest() {
    super(0x13000000, false);
  }

  /**
   * The key order and names must match writeTo; the iV field uses the literal key iV.
   */
  private void readFields(final MessageBuffer b) throws Exception {
    this.userEmail = b.readString("userEmail", null);
    this.challenge = b.readString("challenge", null);
    this.iV = b.readString("iV", null);
    this.cryptoCaps = b.readString("cryptoCaps", null);
  }

  public String getChallenge() {
    return this.challenge;
  }

  public String getCryptoCaps() {
    return this.cryptoCaps;
  }

  public String getIV() {
    return this.iV;
  }

  public String getUserEmail() {
    return this.userEmail;
  }

  public void setChallenge(final String challenge) {
    this.challenge = challenge;
  }

  public void setCryptoCaps(final String cryptoCaps) {
    this.cryptoCaps = cryptoCaps;
  }

  public void setIV(final String iV) {
    this.iV = iV;
  }

  public void setUserEmail(final String userEmail) {
    this.userEmail = userEmail;
  }

  @Override
  public String getTypeName() {
    return "GET_SESSION_KEY";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    // Superclass data is written before the four fields, matching the buffer constructor, which
    // reads the superclass part before readFields.
    super.writeTo(b);
    b.writeString("userEmail", this.userEmail);
    b.writeString("challenge", this.challenge);
    b.writeString("iV", this.iV);
    b.writeString("cryptoCaps", this.cryptoCaps);
    return b.flush();
  }

  /**
   * Arguments map one to one onto the fields of the same name, and none are null-checked.
   */
  public GetSessionKeyRequest(final String userEmail, final String challenge, final String iV, final String cryptoCaps) {
    super(0x13000000, false);
    this.userEmail = userEmail;
    this.challenge = challenge;
    this.iV = iV;
    this.cryptoCaps = cryptoCaps;
  }

  public GetSessionKeyRequest(final MessageBuffer b) throws Exception {
    super(0x13000000, b, false);
    this.readFields(b);
  }
}
