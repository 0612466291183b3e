/*
 * Field-less RequestMessage that only reports the type name UPDATE_GS_PROFILE_PIC_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class UpdateGsProfilePicFailure
extends RequestMessage {

   @Override
   public String getTypeName() {
      return "UPDATE_GS_PROFILE_PIC_F";
   }
}
