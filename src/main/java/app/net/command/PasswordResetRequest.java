/*
 * A PhpEvent with code 285212903 and a true flag that carries userEmail and lang to
 * /commands/passwordReset.php under the base URL. writeTo and readFields handle userEmail first,
 * then lang, each with its own name as the key.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class PasswordResetRequest
extends PhpEvent {

   private String lang;
   private String userEmail;


   public PasswordResetRequest() {
      super(285212903, true);
   }


   private void readFields(MessageBuffer buffer) throws Exception {
      // The order mirrors writeTo; the base constructor has already consumed the base portion.
      this.userEmail = buffer.readString("userEmail", null);
      this.lang = buffer.readString("lang", null);
   }


   public String getLang() {
      return this.lang;
   }


   public String getUserEmail() {
      return this.userEmail;
   }


   public void setLang(final String lang) {
      this.lang = lang;
   }


   public void setUserEmail(final String userEmail) {
      this.userEmail = userEmail;
   }


   @Override
   public String buildUrl(String baseUrl) {
      return baseUrl + "/commands/passwordReset.php";
   }


   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      buffer.writeString("userEmail", this.userEmail);
      buffer.writeString("lang", this.lang);
      return buffer.flush();
   }


   /**
    * The arguments follow the wire order, email before language; swapped arguments still compile
    * because both are String, but then each value goes out under the wrong key.
    */
   public PasswordResetRequest(String userEmail, String lang) {
      super(285212903, true);
      this.userEmail = userEmail;
      this.lang = lang;
   }


   public PasswordResetRequest(MessageBuffer buffer) throws Exception {
      super(285212903, buffer, true);
      this.readFields(buffer);
   }


   @Override
   public String getTypeName() {
      return "PASSWORD_RESET";
   }
}
