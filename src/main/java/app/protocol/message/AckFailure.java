/*
 * Failure event for an Ack request, with no fields of its own; getRequest returns the linked event
 * when it is an Ack and null otherwise.
 */
package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

public class AckFailure extends BasicEvent {

  public AckFailure() {
  }

  @Override
  public String getTypeName() {
    return "ACK_F";
  }

  @Override
  public Ack getRequest() {
    PhpEvent event = this.event;
    if (event != null && event instanceof Ack) {
      return (Ack) event;
    }
    return null;
  }

}
