package app.protocol.message;

public class GetAgendaFailure extends app.event.BasicEvent {
  @Override
  public String getTypeName() {
    return "GET_AGENDA_F";
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public GetAgendaRequest getRequest() {
    app.api.contract.PhpEvent event = this.event;
    // Returns null both when no event is attached and when it is a different request type.
    if (event != null && event instanceof GetAgendaRequest) {
      return (GetAgendaRequest) event;
    }
    return null;
  }
}
