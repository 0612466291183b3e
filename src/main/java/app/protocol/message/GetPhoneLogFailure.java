/*
 * Failure event for a GetPhoneLogRequest with no fields of its own; getRequest returns the linked
 * event only when it is that type, otherwise null.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class GetPhoneLogFailure extends BasicEvent {

  public GetPhoneLogFailure() {
  }

  @Override
  public String getTypeName() {
    return "GET_PHONE_LOG_F";
  }

  @Override
  public GetPhoneLogRequest getRequest() {
    PhpEvent event = this.event;
    if (event != null && event instanceof GetPhoneLogRequest) {
      return (GetPhoneLogRequest) event;
    }
    return null;
  }

}
