package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Declares no fields of its own; only the type name distinguishes it.
 */
public class JoinGsFailure extends RequestMessage {

  @Override
  public String getTypeName() {
    return "JOIN_GS_F";
  }
}
