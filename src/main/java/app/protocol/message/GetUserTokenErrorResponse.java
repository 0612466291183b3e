/*
 * Carries an error reply whose payload is a StatusResponse in data. It is decoded by letting the
 * superclass read first and then parsing the "data" map, or built empty and filled through
 * setData. writeTo writes the common fields, then the payload when present. Both constructors pass
 * false, matching the common-field write.
 */
package app.protocol.message;

public class GetUserTokenErrorResponse extends app.event.ChannelEvent {
  private app.chat.model.StatusResponse data;

  private void readData(final app.api.contract.MessageBuffer buffer) throws Exception {
    try {
      // A payload that fails to parse is ignored and data stays null.
      data = new app.chat.model.StatusResponse(buffer, "data", false);
    } catch (Exception e) {}
  }

  @Override
  public String getTypeName() {
    return "GET_USER_TK_ERROR_DEFAULT_R";
  }

  /** Returns the value of data. */
  public app.chat.model.StatusResponse getData() {
    return data;
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public GetUserToken getRequest() {
    app.api.contract.Event request = this.request;
    // Returns null unless a GetUserToken request is attached.
    if (request != null && request instanceof GetUserToken) {
      return (GetUserToken) request;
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
    // When data is null the "data" key is left out entirely.
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  /** Reconstructs a {@code GET_USER_TK_ERROR_DEFAULT_R} message. */
  public GetUserTokenErrorResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536870914, buffer, false);
    readData(buffer);
  }

  public GetUserTokenErrorResponse() {
    super(536870914, false);
  }
}
