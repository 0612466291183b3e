package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * <h1>InviteUserToGroupRedirectResponse</h1>
 * Produces the <code>REST_INVITE_USER_TO_GROUP_REDIRECT_DEFAULT_R</code> event.
 * <p>Invite to group redirect response message.</p>
 * <p>The <strong>data</strong> parameter on this message has a <code>BackendTopologyConfig</code>.</p>
 */
public class InviteUserToGroupRedirectResponse extends ChannelEvent {

  /**
   * Null until set or read; callers must null-check getData.
   */
  private BackendTopologyConfig data;

  public InviteUserToGroupRedirectResponse() {
    // Both constructors use the same type code and then force enabled to true; change them
    // together.
    super(536936745,false);
    this.enabled = true;
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>REST_INVITE_USER_TO_GROUP_REDIRECT_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public InviteUserToGroupRedirectResponse(MessageBuffer buffer) throws Exception {
    super(536936745,buffer,false);
    this.enabled = true;
    readData(buffer);
  }

  /**
   * Any exception from BackendTopologyConfig is swallowed, leaving data null while construction
   * succeeds.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new BackendTopologyConfig(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * REST_INVITE_USER_TO_GROUP_REDIRECT_DEFAULT_R message parameter for a backend topology info.
   */
  public BackendTopologyConfig getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link RestInviteUserToGroupRequest}
   */
  @Override
  public RestInviteUserToGroupRequest getRequest() {
    // Null when no request is attached or it is not a RestInviteUserToGroupRequest.
    if (this.request!=null && this.request instanceof RestInviteUserToGroupRequest) return (RestInviteUserToGroupRequest) this.request;
    return null;
  }

  /**
   * REST_INVITE_USER_TO_GROUP_REDIRECT_DEFAULT_R message parameter for a backend topology info.
   */
  public void setData(BackendTopologyConfig data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "REST_INVITE_USER_TO_GROUP_REDIRECT_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // Unlike the non-REST redirect responses, no common fields are written; only data, and only
    // when it is set.
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
