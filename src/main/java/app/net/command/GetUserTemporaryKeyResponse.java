/*
 * Script event that carries an encrypted temporary key and an initialization vector as strings,
 * read from and written to keys V1 and V2.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class GetUserTemporaryKeyResponse extends ScriptEvent {
   private String encryptedTemporaryKey;
   private String initializationVector;

   public GetUserTemporaryKeyResponse() {
      super(285212902, true);
   }

   private void readFromBuffer(MessageBuffer payload) throws Exception {
      // Both values are kept exactly as read, as strings; nothing here decrypts or decodes them.
      this.encryptedTemporaryKey = payload.readString("V1", null);
      this.initializationVector = payload.readString("V2", null);
   }

   @Override
   public String getTypeName() {
      return "GET_USER_TEMPORARY_KEY_R";
   }

   public String getEncryptedTemporaryKey() {
      return this.encryptedTemporaryKey;
   }

   public String getInitializationVector() {
      return this.initializationVector;
   }

   public void setEncryptedTemporaryKey(String encTK) {
      this.encryptedTemporaryKey = encTK;
   }

   public void setInitializationVector(String iV) {
      this.initializationVector = iV;
   }

   @Override
   public int writeTo(MessageBuffer payload) throws Exception {
      super.writeTo(payload);
      // Written in the same key order that readFromBuffer reads them; a null field is passed to
      // writeString unchanged.
      payload.writeString("V1", this.encryptedTemporaryKey);
      payload.writeString("V2", this.initializationVector);
      return payload.flush();
   }

   public GetUserTemporaryKeyResponse(MessageBuffer payload) throws Exception {
      super(285212902, payload, true);
      readFromBuffer(payload);
   }
}
