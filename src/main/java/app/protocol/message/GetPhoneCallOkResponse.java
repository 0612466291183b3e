/*
 * Carries a session-scoped reply whose payload is a PhoneCallExpiredNotification in data. Reading
 * goes superclass first, then the "data" map through readData. writeTo writes the session fields,
 * then data if set, and returns the flush result. Both constructors pass the true flag, the same
 * flag the other session-scoped replies here use.
 */
package app.protocol.message;

public class GetPhoneCallOkResponse extends app.event.ChannelEvent {
  private app.chat.model.PhoneCallExpiredNotification data;

  private void readData(final app.api.contract.MessageBuffer buffer) throws Exception {
    // Exceptions from the payload constructor are swallowed, leaving data null instead of failing
    // the whole message.
    try {
      data = new app.chat.model.PhoneCallExpiredNotification(buffer, "data", false);
    } catch (Exception e) {}
  }

  @Override
  public String getTypeName() {
    return "GET_PHONE_CALL_OK_DEFAULT_R";
  }

  /** Returns the value of data. */
  public app.chat.model.PhoneCallExpiredNotification getData() {
    return data;
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public GetPhoneCall getRequest() {
    app.api.contract.Event request = this.request;
    // Null comes back when no request is attached or it is not a GetPhoneCall.
    if (request != null && request instanceof GetPhoneCall) {
      return (GetPhoneCall) request;
    }
    return null;
  }

  /** Sets the data value. */
  public void setData(app.chat.model.PhoneCallExpiredNotification data) {
    this.data = data;
  }

  @Override
  public int writeTo(app.api.contract.MessageBuffer buffer) throws Exception {
    writeSessionFields(buffer);
    // Nothing is written for data when it is null.
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  /** Reconstructs a {@code GET_PHONE_CALL_OK_DEFAULT_R} message. */
  public GetPhoneCallOkResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536871253, buffer, true);
    readData(buffer);
  }

  public GetPhoneCallOkResponse() {
    super(536871253, true);
  }
}
