/*
 * Marks a failed send of a message to a group spot, supplying only its type name.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class SendMessageToGroupSpotFailure extends RequestMessage {

  @Override
  public String getTypeName() {
    return "SEND_MESSAGE_TO_GROUP_SPOT_F";
  }
}
