package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/**
 * <h1>UpdatePasswordRequest</h1>
 * Produces the <code>UPDATE_PASSWORD</code> event.
 * <p>Updates the password for the user.</p>
 */
public class UpdatePasswordRequest extends PhpEvent {

  private String password;

  public UpdatePasswordRequest() {
    super(536871022,false);
  }

  /**
   * Initializes an instance from a buffer containing data for the request.
   * @param buffer a MessageBuffer containing data from a <code>UPDATE_PASSWORD</code> message.
   * @throws Exception if it fails to read the data from the buffer
   */
  public UpdatePasswordRequest(MessageBuffer buffer) throws Exception {
    // Both constructors pass the same type code; keep them equal.
    super(536871022,buffer,false);
    readFields(buffer);
  }

  /**
   * A missing password key leaves password null, and writeTo passes that null through.
   */
  private void readFields(final MessageBuffer buffer) throws Exception {
    this.password = buffer.readString("password",null);
  }

  /**
   * In the <code>UPDATE_PASSWORD</code> creation method, sets the password parameter.
   */
  public UpdatePasswordRequest(String password) {
    super(536871022,false);
    this.password = password;
  }

  /**
   * UPDATE_PASSWORD message parameter with the user password.
   */
  public String getPassword() {
    return password;
  }

  @Override
  public String getTypeName() {
    return "UPDATE_PASSWORD";
  }

  /**
   * UPDATE_PASSWORD message parameter with the user password.
   */
  public void setPassword(String password) {
    this.password = password;
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    // The password is written after the common fields, whether or not it is null.
    buffer.writeString("password",password);
    return buffer.flush();
  }
}
