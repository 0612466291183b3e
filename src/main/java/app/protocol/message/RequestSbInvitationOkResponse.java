/*
 * Carries a session-scoped success reply with no payload of its own. Decoding relies on the
 * superclass read and then an empty readFields, so only the inherited fields are restored. writeTo
 * writes just the session fields and returns the flush result.
 */
package app.protocol.message;

public class RequestSbInvitationOkResponse extends app.event.ChannelEvent {
  @Override
  public String getTypeName() {
    return "REQUEST_SB_INVITATION_OK_DEFAULT_R";
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public RequestSbInvitationRequest getRequest() {
    app.api.contract.Event request = this.request;
    // Null is returned unless a RequestSbInvitationRequest is attached.
    if (request != null && request instanceof RequestSbInvitationRequest) {
      return (RequestSbInvitationRequest) request;
    }
    return null;
  }

  @Override
  public int writeTo(app.api.contract.MessageBuffer buffer) throws Exception {
    writeSessionFields(buffer);

    return buffer.flush();
  }

  /** Reconstructs a {@code REQUEST_SB_INVITATION_OK_DEFAULT_R} message. */
  public RequestSbInvitationOkResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536871136, buffer, true);
    readFields(buffer);
  }

  /**
   * Reads nothing, since the reply defines no fields beyond those the superclass handles.
   */
  private void readFields(final app.api.contract.MessageBuffer buffer) throws Exception {}

  public RequestSbInvitationOkResponse() {
    super(536871136, true);
  }
}
