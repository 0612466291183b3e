/*
 * Describes a message with code 285212892 that carries nothing beyond what ScriptEvent handles:
 * both constructors give the base the same code and a true flag, and writeTo writes only the base
 * portion.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class CheckLicenseStatusResponse
extends ScriptEvent {

   public CheckLicenseStatusResponse() {
      super(285212892, true);
   }


   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      return buffer.flush();
   }


   public CheckLicenseStatusResponse(MessageBuffer buffer) throws Exception {
      super(285212892, buffer, true);
      this.readFields(buffer);
   }


   // This response carries no fields of its own.
   private void readFields(final MessageBuffer buffer) throws Exception {
   }


   @Override
   public String getTypeName() {
      return "CHECK_LICENSE_STATUS_R";
   }
}
