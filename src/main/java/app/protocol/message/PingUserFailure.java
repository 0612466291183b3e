/*
 * Failure event for a PingUserRequest with no fields; getRequest returns the linked event when it
 * has that type and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class PingUserFailure extends BasicEvent {

  public PingUserFailure() {
  }

  @Override
  public String getTypeName() {
    return "PING_USER_F";
  }

  @Override
  public PingUserRequest getRequest() {
    PhpEvent event = this.event;
    if (event != null && event instanceof PingUserRequest) {
      return (PingUserRequest) event;
    }
    return null;
  }

}
