package app.protocol.message;

public class GetSessionKeyFailure extends app.event.BasicEvent {
  @Override
  public String getTypeName() {
    return "GET_SESSION_KEY_F";
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public GetSessionKeyRequest getRequest() {
    app.api.contract.PhpEvent event = this.event;
    // Yields null when no event is attached or when it is not a GetSessionKeyRequest.
    if (event != null && event instanceof GetSessionKeyRequest) {
      return (GetSessionKeyRequest) event;
    }
    return null;
  }
}
