/*
 * Script event with no fields of its own: writeTo passes only the parent's data and flushes, and
 * building it from a buffer reads nothing beyond what the parent constructor takes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class GetProfilePicResponse extends ScriptEvent {

   public GetProfilePicResponse() {
      super(285212710, true);
   }

   @Override
   public String getTypeName() {
      return "GET_PROFILE_PIC_R";
   }

   @Override
   public int writeTo(MessageBuffer payload) throws Exception {
      super.writeTo(payload);
      return payload.flush();
   }

   public GetProfilePicResponse(MessageBuffer payload) throws Exception {
      super(285212710, payload, true);
      readFromBuffer(payload);
   }

   private void readFromBuffer(MessageBuffer payload) throws Exception {
   }
}
