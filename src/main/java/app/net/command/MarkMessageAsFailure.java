package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Declares no fields of its own; only the type name distinguishes it.
 */
public class MarkMessageAsFailure extends RequestMessage {

  @Override
  public String getTypeName() {
    return "MARK_MESSAGE_AS_F";
  }
}
