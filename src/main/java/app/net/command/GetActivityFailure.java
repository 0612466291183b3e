/*
 * Failure message type that overrides only its name, GET_ACTIVITY_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetActivityFailure extends RequestMessage {
  @Override
  public String getTypeName() {
    return "GET_ACTIVITY_F";
  }
}
