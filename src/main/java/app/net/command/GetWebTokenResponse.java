/*
 * Response carrying a single token string, decoded from and encoded to key V1 on top of the
 * ScriptEvent base fields.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class GetWebTokenResponse extends ScriptEvent {
   private String token;

   public GetWebTokenResponse() {
      super(285212850, false);
   }

   private void readBody(final MessageBuffer buffer) throws Exception {
      this.token = buffer.readString("V1", null);
   }

   public String getToken() {
      return this.token;
   }

   public void setToken(String token) {
      this.token = token;
   }

   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      // The token goes under V1, the same key readBody reads, so a written response decodes back
      // to the same token.
      buffer.writeString("V1", this.token);
      return buffer.flush();
   }

   public GetWebTokenResponse(MessageBuffer buffer) throws Exception {
      super(285212850, buffer, false);
      this.readBody(buffer);
   }

   @Override
   public String getTypeName() {
      return "GET_WEB_TOKEN_R";
   }
}
