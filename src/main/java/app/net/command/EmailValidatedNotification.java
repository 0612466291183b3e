/*
 * Carries a single string on a PlainEvent with code 385875987; writeTo appends it after the base
 * portion under the empty key, and the buffer constructor reads it back from the same position.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class EmailValidatedNotification
extends PlainEvent {

   private String validatedEmail;


   public EmailValidatedNotification() {
      super(385875987);
   }


   private void readFields(MessageBuffer buffer) throws Exception {
      // Uses the same empty key as writeTo; the base constructor has already consumed the base
      // portion, so this reads the next value in the buffer.
      this.validatedEmail = buffer.readString("", null);
   }


   public String getValidatedEmail() {
      return this.validatedEmail;
   }


   public void setValidatedEmail(final String validatedEmail) {
      this.validatedEmail = validatedEmail;
   }


   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      buffer.writeString("", this.validatedEmail);
      return buffer.flush();
   }


   public EmailValidatedNotification(MessageBuffer buffer) throws Exception {
      super(385875987, buffer);
      this.readFields(buffer);
   }


   public EmailValidatedNotification(String validatedEmail) {
      super(385875987);
      this.validatedEmail = validatedEmail;
   }


   @Override
   public String getTypeName() {
      return "EMAIL_VALIDATED_NOTIFICATION";
   }
}
