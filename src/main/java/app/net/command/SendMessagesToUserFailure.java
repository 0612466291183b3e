/*
 * Failure message type that overrides only its name, SEND_MESSAGES_TO_USER_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class SendMessagesToUserFailure extends RequestMessage {
  @Override
  public String getTypeName() {
    return "SEND_MESSAGES_TO_USER_F";
  }
}
