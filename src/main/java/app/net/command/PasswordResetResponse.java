/*
 * Acknowledgement response with no body of its own. writeTo writes only the ScriptEvent base
 * fields before flushing, and the buffer constructor's readBody reads nothing. Any content added
 * later must go into both methods together.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class PasswordResetResponse extends ScriptEvent {
   public PasswordResetResponse() {
      super(285212904, true);
   }

   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      return buffer.flush();
   }

   public PasswordResetResponse(MessageBuffer buffer) throws Exception {
      super(285212904, buffer, true);
      this.readBody(buffer);
   }

   private void readBody(final MessageBuffer buffer) throws Exception {
   }

   @Override
   public String getTypeName() {
      return "PASSWORD_RESET_R";
   }
}
