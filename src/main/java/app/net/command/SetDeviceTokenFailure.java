/*
 * Field-less RequestMessage that only reports the type name SET_DEVICE_TOKEN_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class SetDeviceTokenFailure
extends RequestMessage {

   @Override
   public String getTypeName() {
      return "SET_DEVICE_TOKEN_F";
   }
}
