/*
 * Failure message type that overrides only its name, GET_NS_SERVERS_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetNsServersFailure extends RequestMessage {
  @Override
  public String getTypeName() {
    return "GET_NS_SERVERS_F";
  }
}
