/*
 * Request with no body, whose only content is its type and an endpoint path. buildUrl appends a
 * fixed script path to the given base, and both encoding and decoding touch nothing beyond the
 * PhpEvent base.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetCountryListRequest extends PhpEvent {
   public GetCountryListRequest() {
      super(285212673, false);
   }

   @Override
   public String buildUrl(String baseUrl) {
      return baseUrl + "/commands/listCountries.php";
   }

   @Override
   public int writeTo(MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      return buffer.flush();
   }

   public GetCountryListRequest(MessageBuffer buffer) throws Exception {
      super(285212673, buffer, false);
      this.readBody(buffer);
   }

   private void readBody(MessageBuffer buffer) throws Exception {
   }

   @Override
   public String getTypeName() {
      return "GET_COUNTRY_LIST";
   }
}
