package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * <h1>MarkMessageAsRedirectResponse</h1>
 * Produces the <code>MARK_MESSAGE_AS_REDIRECT_DEFAULT_R</code> event.
 * <p>Redirect response message.</p>
 */
public class MarkMessageAsRedirectResponse extends ChannelEvent {

  /**
   * Null until set or read; getData can return null.
   */
  private BackendTopologyConfig data;

  public MarkMessageAsRedirectResponse() {
    super(536936539,false);
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>MARK_MESSAGE_AS_REDIRECT_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public MarkMessageAsRedirectResponse(MessageBuffer buffer) throws Exception {
    // Both constructors pass the same type code; change them together.
    super(536936539,buffer,false);
    readData(buffer);
  }

  /**
   * Any exception from BackendTopologyConfig is swallowed, so construction succeeds with data
   * null.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new BackendTopologyConfig(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * MARK_MESSAGE_AS_REDIRECT_DEFAULT_R message parameter for a backend topology info.
   */
  public BackendTopologyConfig getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link MarkMessageAsRequest}
   */
  @Override
  public MarkMessageAsRequest getRequest() {
    // Null when no request is attached or it is not a MarkMessageAsRequest.
    if (this.request!=null && this.request instanceof MarkMessageAsRequest) return (MarkMessageAsRequest) this.request;
    return null;
  }

  /**
   * MARK_MESSAGE_AS_REDIRECT_DEFAULT_R message parameter for a backend topology info.
   */
  public void setData(BackendTopologyConfig data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "MARK_MESSAGE_AS_REDIRECT_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // Common fields precede data, and the data key is omitted when data is null.
    writeCommonFields(buffer);
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
