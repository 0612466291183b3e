package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * <h1>ValidateLicenseErrorResponse</h1>
 * Produces the <code>VALIDATE_LICENSE_ERROR_DEFAULT_R</code> event.
 * <p>Default error response.</p>
 */
public class ValidateLicenseErrorResponse extends ChannelEvent {

  /**
   * Null until set or read; getData may return null.
   */
  private StatusResponse data;

  public ValidateLicenseErrorResponse() {
    super(536871080,false);
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>VALIDATE_LICENSE_ERROR_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public ValidateLicenseErrorResponse(MessageBuffer buffer) throws Exception {
    // Both constructors pass the same type code; change them together.
    super(536871080,buffer,false);
    readData(buffer);
  }

  /**
   * Any StatusResponse failure is swallowed, so construction succeeds with data null.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new StatusResponse(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * VALIDATE_LICENSE_ERROR_DEFAULT_R message parameter for a status response.
   */
  public StatusResponse getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link ValidateLicenseRequest}
   */
  @Override
  public ValidateLicenseRequest getRequest() {
    // Null when no request is attached or it is not a ValidateLicenseRequest.
    if (this.request!=null && this.request instanceof ValidateLicenseRequest) return (ValidateLicenseRequest) this.request;
    return null;
  }

  /**
   * VALIDATE_LICENSE_ERROR_DEFAULT_R message parameter for a status response.
   */
  public void setData(StatusResponse data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "VALIDATE_LICENSE_ERROR_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // Common fields go first; data is written only when set.
    writeCommonFields(buffer);
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
