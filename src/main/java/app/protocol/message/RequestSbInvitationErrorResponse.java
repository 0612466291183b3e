package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * <h1>RequestSbInvitationErrorResponse</h1>
 * Produces the <code>REQUEST_SB_INVITATION_ERROR_DEFAULT_R</code> event.
 * <p>Default error response.</p>
 */
public class RequestSbInvitationErrorResponse extends ChannelEvent {

  /**
   * Null until set or read; stays null if the data entry cannot be parsed.
   */
  private StatusResponse data;

  public RequestSbInvitationErrorResponse() {
    super(536871137,true);
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>REQUEST_SB_INVITATION_ERROR_DEFAULT_R</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public RequestSbInvitationErrorResponse(MessageBuffer buffer) throws Exception {
    // Both constructors pass true as the second argument, as AcceptInvitationErrorResponse does;
    // keep them matching.
    super(536871137,buffer,true);
    readData(buffer);
  }

  /**
   * Any StatusResponse failure is swallowed, leaving data null while construction still succeeds.
   */
  private void readData(final MessageBuffer buffer) throws Exception {
    try {
      this.data = new StatusResponse(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * REQUEST_SB_INVITATION_ERROR_DEFAULT_R message parameter for a status response.
   */
  public StatusResponse getData() {
    return data;
  }

  /**
   * Get a casted reference to the request.
   * @return the a request of type {@link RequestSbInvitationRequest}
   */
  @Override
  public RequestSbInvitationRequest getRequest() {
    // Null when no request is attached or it is not a RequestSbInvitationRequest.
    if (this.request!=null && this.request instanceof RequestSbInvitationRequest) return (RequestSbInvitationRequest) this.request;
    return null;
  }

  /**
   * REQUEST_SB_INVITATION_ERROR_DEFAULT_R message parameter for a status response.
   */
  public void setData(StatusResponse data) {
    this.data = data;
  }

  @Override
  public String getTypeName() {
    return "REQUEST_SB_INVITATION_ERROR_DEFAULT_R";
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    // Session fields rather than common fields are written first, then data only when it is set.
    writeSessionFields(buffer);
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
