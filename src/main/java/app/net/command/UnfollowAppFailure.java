/*
 * Failure message type that overrides only its name, UNFOLLOW_APP_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class UnfollowAppFailure extends RequestMessage {
  @Override
  public String getTypeName() {
    return "UNFOLLOW_APP_F";
  }
}
