/*
 * A PhpEvent with code 285212849 and no fields of its own, posted to /commands/getWebToken.php
 * under the caller's base URL; writeTo sends just the base portion.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetWebTokenRequest
extends PhpEvent {

   public GetWebTokenRequest() {
      super(285212849, false);
   }


   @Override
   public String buildUrl(String baseUrl) {
      return baseUrl + "/commands/getWebToken.php";
   }


   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      return buffer.flush();
   }


   public GetWebTokenRequest(MessageBuffer buffer) throws Exception {
      super(285212849, buffer, false);
      // Called after the base has read its portion; readFields reads nothing, so the buffer is
      // left where the base stopped.
      this.readFields(buffer);
   }


   // This request carries no fields of its own.
   private void readFields(MessageBuffer buffer) throws Exception {
   }


   @Override
   public String getTypeName() {
      return "GET_WEB_TOKEN";
   }
}
