/*
 * Carries an error reply with a StatusResponse payload in data. Unlike the other replies here,
 * writeTo writes no common or session fields, only the optional "data" map, before flushing. Both
 * constructors pass false and set enabled to true; decoding lets the superclass read first and
 * then parses the payload.
 */
package app.protocol.message;

public class RestJoinGroupErrorResponse extends app.event.ChannelEvent {
  private app.chat.model.StatusResponse data;

  private void readData(final app.api.contract.MessageBuffer buffer) throws Exception {
    try {
      // A payload that fails to build is ignored, leaving data null.
      data = new app.chat.model.StatusResponse(buffer, "data", false);
    } catch (Exception e) {}
  }

  @Override
  public String getTypeName() {
    return "REST_JOIN_GROUP_ERROR_DEFAULT_R";
  }

  /** Returns the value of data. */
  public app.chat.model.StatusResponse getData() {
    return data;
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public RestJoinGroup getRequest() {
    app.api.contract.Event request = this.request;
    // Returns null unless the attached request is a RestJoinGroup.
    if (request != null && request instanceof RestJoinGroup) {
      return (RestJoinGroup) request;
    }
    return null;
  }

  /** Sets the data value. */
  public void setData(app.chat.model.StatusResponse data) {
    this.data = data;
  }

  @Override
  public int writeTo(app.api.contract.MessageBuffer buffer) throws Exception {
    // With data null the output holds nothing from this class at all.
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  /** Reconstructs a {@code REST_JOIN_GROUP_ERROR_DEFAULT_R} message. */
  public RestJoinGroupErrorResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536871212, buffer, false);
    enabled = true;
    readData(buffer);
  }

  public RestJoinGroupErrorResponse() {
    super(536871212, false);
    this.enabled = true;
  }
}
