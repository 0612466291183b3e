/*
 * Failure message whose only behaviour of its own is returning its wire type name.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class ClientAppForegroundFailure extends RequestMessage {
   @Override
   public String getTypeName() {
      return "CLIENT_APP_DID_ENTER_FOREGROUND_F";
   }
}
