/*
 * Failure message type that overrides only its name, BAN_USER_FROM_GROUP_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class BanUserFromGroupFailure extends RequestMessage {
  @Override
  public String getTypeName() {
    return "BAN_USER_FROM_GROUP_F";
  }
}
