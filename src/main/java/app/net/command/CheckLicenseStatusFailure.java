/*
 * Request message type that only reports the name CHECK_LICENSE_STATUS_F and carries no fields of
 * its own.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class CheckLicenseStatusFailure extends RequestMessage {

   @Override
   public String getTypeName() {
      return "CHECK_LICENSE_STATUS_F";
   }
}
