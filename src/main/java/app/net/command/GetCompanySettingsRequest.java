/*
 * Request with no fields of its own, sent to the getCompanyTags.php command under the given base
 * URL; writeTo adds nothing beyond the parent's data before flushing.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetCompanySettingsRequest extends PhpEvent {

   public GetCompanySettingsRequest() {
      super(285212895, false);
   }

   @Override
   public String buildUrl(String baseUrl) {
      // The path is joined to baseUrl as is: a base X gives X/commands/getCompanyTags.php, and a
      // base ending in a slash gives a doubled slash.
      return baseUrl + "/commands/getCompanyTags.php";
   }

   @Override
   public String getTypeName() {
      return "GET_COMPANY_SETTINGS";
   }

   @Override
   public int writeTo(MessageBuffer payload) throws Exception {
      super.writeTo(payload);
      return payload.flush();
   }

   public GetCompanySettingsRequest(MessageBuffer payload) throws Exception {
      super(285212895, payload, false);
      readFromBuffer(payload);
   }

   private void readFromBuffer(MessageBuffer payload) throws Exception {
   }
}
