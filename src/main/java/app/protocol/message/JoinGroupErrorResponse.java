package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * <h1>JoinGroupErrorResponse</h1>
 * Produces the <code>JOIN_GROUP_ERROR_DEFAULT_R</code> event.
 * <p>Default error response.</p>
 */
public class JoinGroupErrorResponse extends ChannelEvent {

  /**
   * Null until set or read, and stays null when the buffer holds no readable data entry.
   */
  private StatusResponse data;

  public JoinGroupErrorResponse() {
    super(536870982,false);
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>JOIN_GROUP_ERROR_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public JoinGroupErrorResponse(MessageBuffer buffer) throws Exception {
    // Both constructors pass the same type code; keep them equal if it ever changes.
    super(536870982,buffer,false);
    readData(buffer);
  }

  /**
   * Any failure building the StatusResponse is dropped, so construction still succeeds with data
   * left null.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new StatusResponse(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * JOIN_GROUP_ERROR_DEFAULT_R message parameter for a status response.
   */
  public StatusResponse getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link JoinGroup}
   */
  @Override
  public JoinGroup getRequest() {
    // Null when no request is attached or it is not a JoinGroup.
    if (this.request!=null && this.request instanceof JoinGroup) return (JoinGroup) this.request;
    return null;
  }

  /**
   * JOIN_GROUP_ERROR_DEFAULT_R message parameter for a status response.
   */
  public void setData(StatusResponse data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "JOIN_GROUP_ERROR_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // Common fields go out before data; the data key is left out entirely when data is null.
    writeCommonFields(buffer);
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
