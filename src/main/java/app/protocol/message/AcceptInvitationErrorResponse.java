package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * <h1>AcceptInvitationErrorResponse</h1>
 * Produces the <code>ACCEPT_INVITATION_ERROR_DEFAULT_R</code> event.
 * <p>Default error response.</p>
 */
public class AcceptInvitationErrorResponse extends ChannelEvent {

  /**
   * Null until set or read; stays null when the data entry cannot be parsed.
   */
  private StatusResponse data;

  public AcceptInvitationErrorResponse() {
    super(536870937,true);
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>ACCEPT_INVITATION_ERROR_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public AcceptInvitationErrorResponse(MessageBuffer buffer) throws Exception {
    // Both constructors pass true as the second argument, unlike the sibling error responses that
    // pass false; keep them matching.
    super(536870937,buffer,true);
    readData(buffer);
  }

  /**
   * Read errors are dropped, so data may be null after a successful construction.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new StatusResponse(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * ACCEPT_INVITATION_ERROR_DEFAULT_R message parameter for a status response.
   */
  public StatusResponse getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link AcceptInvitation}
   */
  @Override
  public AcceptInvitation getRequest() {
    if (this.request!=null && this.request instanceof AcceptInvitation) return (AcceptInvitation) this.request;
    return null;
  }

  /**
   * ACCEPT_INVITATION_ERROR_DEFAULT_R message parameter for a status response.
   */
  public void setData(StatusResponse data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "ACCEPT_INVITATION_ERROR_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // Session fields are written here, not common fields, followed by data only when it is set.
    writeSessionFields(buffer);
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
