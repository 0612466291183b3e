/*
 * A ScriptEvent with code 318767107 whose only wire value is the session id. writeTo writes it
 * after the base portion under the empty key, and the buffer constructor reads it back; the user
 * email is kept on the object alone.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class StartSessionResponse extends ScriptEvent {

   private String sessionId;
   private String userEmail;

   public StartSessionResponse() {
      super(318767107, false);
   }

   private void readFields(final MessageBuffer buffer) throws Exception {
      sessionId = buffer.readString("", null);
   }

   /**
    * This overrides the base accessor, so code working through the base type reads and writes this
    * class's own sessionId field.
    */
   @Override
   public void setSessionId(final String sessionId) {
      this.sessionId = sessionId;
   }

   public String getUserEmail() {
      return this.userEmail;
   }

   public void setUserEmail(final String userEmail) {
      this.userEmail = userEmail;
   }

   @Override
   public String getSessionId() {
      return this.sessionId;
   }

   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      buffer.writeString("", sessionId);
      return buffer.flush();
   }

   public StartSessionResponse(MessageBuffer buffer) throws Exception {
      super(318767107, buffer, false);
      this.readFields(buffer);
   }

   @Override
   public String getTypeName() {
      return "START_SESSION_R";
   }
}
