/*
 * Field-less RequestMessage that only reports the type name UPLOAD_PHONE_BOOK_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class UploadPhoneBookFailure
extends RequestMessage {

   @Override
   public String getTypeName() {
      return "UPLOAD_PHONE_BOOK_F";
   }
}
