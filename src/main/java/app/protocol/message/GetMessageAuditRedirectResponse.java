/*
 * Carries a reply holding a BackendTopologyConfig payload in data, with the same shape as the
 * delete-message redirect reply but its own type name and code. Decoding lets the superclass read
 * first and then reads the "data" map. Encoding writes the common fields, then the payload only if
 * it is set, and returns whatever flush reports.
 */
package app.protocol.message;

public class GetMessageAuditRedirectResponse extends app.event.ChannelEvent {
  private app.chat.model.BackendTopologyConfig data;

  private void readData(final app.api.contract.MessageBuffer buffer) throws Exception {
    try {
      // If this constructor throws, the exception is dropped and data keeps null, so a malformed
      // payload still yields a message.
      data = new app.chat.model.BackendTopologyConfig(buffer, "data", false);
    } catch (Exception e) {}
  }

  @Override
  public String getTypeName() {
    return "GET_MESSAGE_AUDIT_REDIRECT_DEFAULT_R";
  }

  /** Returns the value of data. */
  public app.chat.model.BackendTopologyConfig getData() {
    return data;
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public GetMessageAudit getRequest() {
    app.api.contract.Event request = this.request;
    // Callers get null unless the attached request is a GetMessageAudit.
    if (request != null && request instanceof GetMessageAudit) {
      return (GetMessageAudit) request;
    }
    return null;
  }

  /** Sets the data value. */
  public void setData(app.chat.model.BackendTopologyConfig data) {
    this.data = data;
  }

  @Override
  public int writeTo(app.api.contract.MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    // Skipping a null payload means the output then has no "data" key.
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  /** Reconstructs a {@code GET_MESSAGE_AUDIT_REDIRECT_DEFAULT_R} message. */
  public GetMessageAuditRedirectResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536936509, buffer, false);
    readData(buffer);
  }

  public GetMessageAuditRedirectResponse() {
    super(536936509, false);
  }
}
