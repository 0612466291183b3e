package app.protocol.message;

public class RestSearchProfilesFailure extends app.event.BasicEvent {
  @Override
  public String getTypeName() {
    return "REST_SEARCH_PROFILES_F";
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public SearchProfilesRequest getRequest() {
    app.api.contract.PhpEvent event = this.event;
    // Returns null if no event is attached or it is some other type than SearchProfilesRequest.
    if (event != null && event instanceof SearchProfilesRequest) {
      return (SearchProfilesRequest) event;
    }
    return null;
  }
}
