/*
 * Carries a reply whose only payload is a UserProfileNotification kept in data. It is either
 * rebuilt from a MessageBuffer, where the superclass reads its fields before readData takes the
 * "data" map, or created empty and filled through setData. writeTo mirrors that order: session
 * fields first, then data when present, then the flush result is returned.
 */
package app.protocol.message;

public class AcceptInvitationOkResponse extends app.event.ChannelEvent {
  private app.chat.model.UserProfileNotification data;

  /**
   * Any exception from building the payload is discarded, so data stays null and getData callers
   * must allow for null.
   */
  private void readData(final app.api.contract.MessageBuffer buffer) throws Exception {
    try {
      data = new app.chat.model.UserProfileNotification(buffer, "data", false);
    } catch (Exception e) {}
  }

  @Override
  public String getTypeName() {
    return "ACCEPT_INVITATION_OK_DEFAULT_R";
  }

  /** Returns the value of data. */
  public app.chat.model.UserProfileNotification getData() {
    return data;
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public AcceptInvitation getRequest() {
    app.api.contract.Event request = this.request;
    // Yields null both when no request is attached and when the attached one is of another type.
    if (request != null && request instanceof AcceptInvitation) {
      return (AcceptInvitation) request;
    }
    return null;
  }

  /** Sets the data value. */
  public void setData(app.chat.model.UserProfileNotification data) {
    this.data = data;
  }

  @Override
  public int writeTo(app.api.contract.MessageBuffer buffer) throws Exception {
    writeSessionFields(buffer);
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  /** Reconstructs a {@code ACCEPT_INVITATION_OK_DEFAULT_R} message. */
  public AcceptInvitationOkResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    // Both constructors pass the same code and the true flag; keep them in step if either changes.
    super(536870936, buffer, true);
    readData(buffer);
  }

  public AcceptInvitationOkResponse() {
    super(536870936, true);
  }
}
