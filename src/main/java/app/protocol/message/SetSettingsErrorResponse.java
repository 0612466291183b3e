/*
 * Carries an error reply whose payload is a StatusResponse in data. Reading from a MessageBuffer
 * lets the superclass go first and then parses the "data" map. writeTo writes the common fields,
 * then the payload when set, and returns the flush result.
 */
package app.protocol.message;

public class SetSettingsErrorResponse extends app.event.ChannelEvent {
  private app.chat.model.StatusResponse data;

  private void readData(final app.api.contract.MessageBuffer buffer) throws Exception {
    try {
      // Any exception is discarded, so a bad payload leaves data null.
      data = new app.chat.model.StatusResponse(buffer, "data", false);
    } catch (Exception e) {}
  }

  @Override
  public String getTypeName() {
    return "SET_SETTINGS_ERROR_DEFAULT_R";
  }

  /** Returns the value of data. */
  public app.chat.model.StatusResponse getData() {
    return data;
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public SetSettings getRequest() {
    app.api.contract.Event request = this.request;
    // Gives null unless a SetSettings request is attached.
    if (request != null && request instanceof SetSettings) {
      return (SetSettings) request;
    }
    return null;
  }

  /** Sets the data value. */
  public void setData(app.chat.model.StatusResponse data) {
    this.data = data;
  }

  @Override
  public int writeTo(app.api.contract.MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    // Only a non-null payload produces a "data" key.
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  /** Reconstructs a {@code SET_SETTINGS_ERROR_DEFAULT_R} message. */
  public SetSettingsErrorResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536871095, buffer, false);
    readData(buffer);
  }

  public SetSettingsErrorResponse() {
    super(536871095, false);
  }
}
