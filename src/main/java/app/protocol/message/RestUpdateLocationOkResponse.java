/*
 * Carries a success reply with no payload. Both constructors pass false and set enabled to true.
 * Decoding restores only what the superclass reads, since readFields is empty, and writeTo writes
 * nothing of its own before flushing.
 */
package app.protocol.message;

public class RestUpdateLocationOkResponse extends app.event.ChannelEvent {
  @Override
  public String getTypeName() {
    return "REST_UPDATE_LOCATION_OK_DEFAULT_R";
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public UpdateLocationRequest getRequest() {
    app.api.contract.Event request = this.request;
    // Null is returned when no UpdateLocationRequest is attached.
    if (request != null && request instanceof UpdateLocationRequest) {
      return (UpdateLocationRequest) request;
    }
    return null;
  }

  @Override
  public int writeTo(app.api.contract.MessageBuffer buffer) throws Exception {
    // No common or session fields are written here, so the output is only what the buffer already
    // holds.
    return buffer.flush();
  }

  /** Reconstructs a {@code REST_UPDATE_LOCATION_OK_DEFAULT_R} message. */
  public RestUpdateLocationOkResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536871298, buffer, false);
    enabled = true;
    readFields(buffer);
  }

  private void readFields(final app.api.contract.MessageBuffer buffer) throws Exception {}

  public RestUpdateLocationOkResponse() {
    super(536871298, false);
    this.enabled = true;
  }
}
