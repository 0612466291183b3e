package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * <h1>ListGroupBannedRedirectResponse</h1>
 * Produces the <code>LIST_GROUP_BANNED_REDIRECT_DEFAULT_R</code> event.
 * <p>Redirect response message.</p>
 * <p>The <strong>data</strong> parameter on this message has a <code>BackendTopologyConfig</code>.</p>
 */
public class ListGroupBannedRedirectResponse extends ChannelEvent {

  /**
   * Null until set or read; callers of getData must expect null.
   */
  private BackendTopologyConfig data;

  public ListGroupBannedRedirectResponse() {
    super(536936527,false);
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>LIST_GROUP_BANNED_REDIRECT_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public ListGroupBannedRedirectResponse(MessageBuffer buffer) throws Exception {
    // Both constructors pass the same type code and the same false flag; keep them matching.
    super(536936527,buffer,false);
    readData(buffer);
  }

  /**
   * A failure building BackendTopologyConfig is swallowed, leaving data null while the response
   * still constructs.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new BackendTopologyConfig(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * LIST_GROUP_BANNED_REDIRECT_DEFAULT_R message parameter for a backend topology info.
   */
  public BackendTopologyConfig getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link ListGroupBannedRequest}
   */
  @Override
  public ListGroupBannedRequest getRequest() {
    // Null when no request is attached or it is of another type, never a cast error.
    if (this.request!=null && this.request instanceof ListGroupBannedRequest) return (ListGroupBannedRequest) this.request;
    return null;
  }

  /**
   * LIST_GROUP_BANNED_REDIRECT_DEFAULT_R message parameter for a backend topology info.
   */
  public void setData(BackendTopologyConfig data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "LIST_GROUP_BANNED_REDIRECT_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // Common fields are written first; the data map is written only when data is set.
    writeCommonFields(buffer);
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
