package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * <h1>UpdateLocationErrorResponse</h1>
 * Produces the <code>REST_UPDATE_LOCATION_ERROR_DEFAULT_R</code> event.
 * <p>Update Location error response.</p>
 */
public class UpdateLocationErrorResponse extends ChannelEvent {

  /**
   * Null until set or read; getData can return null.
   */
  private StatusResponse data;

  public UpdateLocationErrorResponse() {
    // Both constructors pass the same type code and set enabled to true; keep them matching.
    super(536871299,false);
    this.enabled = true;
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>REST_UPDATE_LOCATION_ERROR_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public UpdateLocationErrorResponse(MessageBuffer buffer) throws Exception {
    super(536871299,buffer,false);
    this.enabled = true;
    readData(buffer);
  }

  /**
   * Read errors are dropped, so construction succeeds with data left null.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new StatusResponse(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * REST_UPDATE_LOCATION_ERROR_DEFAULT_R message parameter for a status response.
   */
  public StatusResponse getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link UpdateLocationRequest}
   */
  @Override
  public UpdateLocationRequest getRequest() {
    // Null when no request is attached or it is not an UpdateLocationRequest.
    if (this.request!=null && this.request instanceof UpdateLocationRequest) return (UpdateLocationRequest) this.request;
    return null;
  }

  /**
   * REST_UPDATE_LOCATION_ERROR_DEFAULT_R message parameter for a status response.
   */
  public void setData(StatusResponse data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "REST_UPDATE_LOCATION_ERROR_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // No common fields are written, only the data map, and only when data is set.
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
