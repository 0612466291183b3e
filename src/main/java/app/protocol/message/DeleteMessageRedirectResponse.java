/*
 * Carries a reply whose payload is a BackendTopologyConfig kept in data. It is rebuilt from a
 * MessageBuffer, superclass fields first and then the "data" map, or built empty and filled with
 * setData. Unlike the session-scoped replies here, both constructors pass false to the superclass,
 * and writeTo writes the common fields rather than the session fields before the optional payload.
 */
package app.protocol.message;

public class DeleteMessageRedirectResponse extends app.event.ChannelEvent {
  private app.chat.model.BackendTopologyConfig data;

  private void readData(final app.api.contract.MessageBuffer buffer) throws Exception {
    // A failing payload constructor is silently ignored, leaving data null.
    try {
      data = new app.chat.model.BackendTopologyConfig(buffer, "data", false);
    } catch (Exception e) {}
  }

  @Override
  public String getTypeName() {
    return "DELETE_MESSAGE_2_REDIRECT_DEFAULT_R";
  }

  /** Returns the value of data. */
  public app.chat.model.BackendTopologyConfig getData() {
    return data;
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public DeleteMessage2 getRequest() {
    app.api.contract.Event request = this.request;
    // Null is returned when no request is attached or it is not a DeleteMessage2.
    if (request != null && request instanceof DeleteMessage2) {
      return (DeleteMessage2) request;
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
    // With a null data no "data" key is written at all.
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  /** Reconstructs a {@code DELETE_MESSAGE_2_REDIRECT_DEFAULT_R} message. */
  public DeleteMessageRedirectResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536936497, buffer, false);
    readData(buffer);
  }

  public DeleteMessageRedirectResponse() {
    super(536936497, false);
  }
}
