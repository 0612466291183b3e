/*
 * Request that sends one phone book string to the uploadPhoneBook.php command under the base URL,
 * using the key phoneBook both when writing and when reading from a buffer.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UploadPhoneBookRequest extends PhpEvent {
   private String phoneBook;

   public UploadPhoneBookRequest() {
      super(285212701, false);
   }

   private void readFromBuffer(MessageBuffer payload) throws Exception {
      this.phoneBook = payload.readString("phoneBook", null);
   }

   @Override
   public String buildUrl(String baseUrl) {
      // The path is appended to baseUrl as is, so a base ending in a slash gives a doubled slash.
      return baseUrl + "/commands/uploadPhoneBook.php";
   }

   @Override
   public String getTypeName() {
      return "UPLOAD_PHONE_BOOK";
   }

   public String getPhoneBook() {
      return this.phoneBook;
   }

   public void setPhoneBook(String phoneBook) {
      this.phoneBook = phoneBook;
   }

   @Override
   public int writeTo(MessageBuffer payload) throws Exception {
      super.writeTo(payload);
      payload.writeString("phoneBook", this.phoneBook);
      return payload.flush();
   }

   /**
    * Sets the only field; the code and false flag match the empty constructor.
    */
   public UploadPhoneBookRequest(String phoneBook) {
      super(285212701, false);
      this.phoneBook = phoneBook;
   }

   public UploadPhoneBookRequest(MessageBuffer payload) throws Exception {
      super(285212701, payload, false);
      readFromBuffer(payload);
   }
}
