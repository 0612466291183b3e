/*
 * Failure event for a KeepAlive request with no fields; getRequest returns the linked event when
 * it is a KeepAlive and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class KeepAliveFailure extends BasicEvent {

  public KeepAliveFailure() {
  }

  @Override
  public String getTypeName() {
    return "KEEP_ALIVE_F";
  }

  @Override
  public KeepAlive getRequest() {
    PhpEvent event = this.event;
    if (event != null && event instanceof KeepAlive) {
      return (KeepAlive) event;
    }
    return null;
  }

}
