/*
 * Failure message that adds nothing but its wire type name to RequestMessage.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetRemoteBackendInfoFailure extends RequestMessage {
   @Override
   public String getTypeName() {
      return "GET_REMOTE_BACKEND_INFO_F";
   }
}
