/*
 * Field-less RequestMessage that only reports the type name GET_COMPANY_SETTINGS_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class GetCompanySettingsFailure
extends RequestMessage {

   @Override
   public String getTypeName() {
      return "GET_COMPANY_SETTINGS_F";
   }
}
