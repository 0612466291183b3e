package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

/**
 * <h1>DeleteMessage2OkResponse</h1>
 * Produces the <code>DELETE_MESSAGE_2_OK_DEFAULT_R</code> event.
 * <p>Delete message success response.</p>
 */
public class DeleteMessage2OkResponse extends ChannelEvent {

  public DeleteMessage2OkResponse() {
    super(536870960,false);
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>DELETE_MESSAGE_2_OK_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public DeleteMessage2OkResponse(MessageBuffer buffer) throws Exception {
    // Everything read comes from the base constructor, because readFields reads nothing.
    super(536870960,buffer,false);
    readFields(buffer);
  }

  private void readFields(final MessageBuffer buffer) throws Exception {
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link DeleteMessage2}
   */
  @Override
  public DeleteMessage2 getRequest() {
    // Null when no request is attached or it is not a DeleteMessage2.
    if (this.request!=null && this.request instanceof DeleteMessage2) return (DeleteMessage2) this.request;
    return null;
  }

  @Override
  public String getTypeName() {
    return "DELETE_MESSAGE_2_OK_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // This response has no payload of its own, so only the common fields are written.
    writeCommonFields(buffer);
    return buffer.flush();
  }
}
