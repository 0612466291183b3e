package app.protocol.message;

public class UpdatePasswordFailure extends app.event.BasicEvent {
  @Override
  public String getTypeName() {
    return "UPDATE_PASSWORD_F";
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public UpdatePasswordRequest getRequest() {
    app.api.contract.PhpEvent event = this.event;
    // Returns null when no event is attached or when it is not an UpdatePasswordRequest.
    if (event != null && event instanceof UpdatePasswordRequest) {
      return (UpdatePasswordRequest) event;
    }
    return null;
  }
}
