/*
 * Script event that carries one visit id string, read from and written to key V1 after the
 * parent's data.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class NotifySpotVisitResponse extends ScriptEvent {
   private String visitId;

   public NotifySpotVisitResponse() {
      super(285212838, false);
   }

   private void readFromBuffer(MessageBuffer payload) throws Exception {
      this.visitId = payload.readString("V1", null);
   }

   @Override
   public String getTypeName() {
      return "NOTIFY_SPOT_VISIT_R";
   }

   public String getVisitId() {
      return this.visitId;
   }

   public void setVisitId(String visitId) {
      this.visitId = visitId;
   }

   @Override
   public int writeTo(MessageBuffer payload) throws Exception {
      super.writeTo(payload);
      // This key must match the one in readFromBuffer; a null id is passed to writeString as is.
      payload.writeString("V1", this.visitId);
      return payload.flush();
   }

   public NotifySpotVisitResponse(MessageBuffer payload) throws Exception {
      // The buffer goes to the parent constructor first, and then the visit id is read from it.
      super(285212838, payload, false);
      readFromBuffer(payload);
   }
}
