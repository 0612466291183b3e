package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * <h1>CallUpdateStatusErrorResponse</h1>
 * Produces the <code>CALL_UPDATE_STATUS_ERROR_DEFAULT_R</code> event.
 * <p>Default error response.</p>
 */
public class CallUpdateStatusErrorResponse extends ChannelEvent {

  /**
   * Null until set or read; stays null when the data entry is unreadable.
   */
  private StatusResponse data;

  public CallUpdateStatusErrorResponse() {
    super(536871239,false);
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>CALL_UPDATE_STATUS_ERROR_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public CallUpdateStatusErrorResponse(MessageBuffer buffer) throws Exception {
    // Both constructors pass the same type code; keep them matching.
    super(536871239,buffer,false);
    readData(buffer);
  }

  /**
   * Read errors from StatusResponse are dropped, leaving data null while the response still
   * constructs.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new StatusResponse(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * CALL_UPDATE_STATUS_ERROR_DEFAULT_R message parameter for a status response.
   */
  public StatusResponse getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link CallUpdateStatusRequest}
   */
  @Override
  public CallUpdateStatusRequest getRequest() {
    // Null when no request is attached or it is not a CallUpdateStatusRequest.
    if (this.request!=null && this.request instanceof CallUpdateStatusRequest) return (CallUpdateStatusRequest) this.request;
    return null;
  }

  /**
   * CALL_UPDATE_STATUS_ERROR_DEFAULT_R message parameter for a status response.
   */
  public void setData(StatusResponse data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "CALL_UPDATE_STATUS_ERROR_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // Common fields precede data, and the data key is left out when data is null.
    writeCommonFields(buffer);
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
