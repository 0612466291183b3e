package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * <h1>CloudAttachmentActionRedirectResponse</h1>
 * Produces the <code>CLOUD_ATTACHMENT_ACTION_REDIRECT_DEFAULT_R</code> event.
 * <p>Redirect response message.</p>
 * <p>The <strong>data</strong> parameter on this message has a <code>BackendTopologyConfig</code>.</p>
 */
public class CloudAttachmentActionRedirectResponse extends ChannelEvent {

  /**
   * Null until set or read; callers must null-check getData.
   */
  private BackendTopologyConfig data;

  public CloudAttachmentActionRedirectResponse() {
    super(536936485,false);
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>CLOUD_ATTACHMENT_ACTION_REDIRECT_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public CloudAttachmentActionRedirectResponse(MessageBuffer buffer) throws Exception {
    // Both constructors pass the same type code and false flag; change them together.
    super(536936485,buffer,false);
    readData(buffer);
  }

  /**
   * Any exception from BackendTopologyConfig is swallowed, so construction succeeds with data left
   * null.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new BackendTopologyConfig(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * CLOUD_ATTACHMENT_ACTION_REDIRECT_DEFAULT_R message parameter for a topology backend info.
   */
  public BackendTopologyConfig getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link CloudAttachmentActionRequest}
   */
  @Override
  public CloudAttachmentActionRequest getRequest() {
    // Null when no request is attached or it is not a CloudAttachmentActionRequest.
    if (this.request!=null && this.request instanceof CloudAttachmentActionRequest) return (CloudAttachmentActionRequest) this.request;
    return null;
  }

  /**
   * CLOUD_ATTACHMENT_ACTION_REDIRECT_DEFAULT_R message parameter for a topology backend info.
   */
  public void setData(BackendTopologyConfig data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "CLOUD_ATTACHMENT_ACTION_REDIRECT_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // Common fields are written first; the data map follows only when data is set.
    writeCommonFields(buffer);
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
