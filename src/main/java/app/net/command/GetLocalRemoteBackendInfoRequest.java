/*
 * Builds a PhpEvent with code 285212899 that carries userEmail and key and is sent to a fixed
 * script path under the caller's base URL. writeTo sends the fields and readFields reads them back
 * in the same order, userEmail then key, after the base portion.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetLocalRemoteBackendInfoRequest
extends PhpEvent {

   private String key;
   private String userEmail;


   public GetLocalRemoteBackendInfoRequest() {
      super(285212899, true);
   }


   private void readFields(MessageBuffer buffer) throws Exception {
      this.userEmail = buffer.readString("userEmail", null);
      this.key = buffer.readString("key", null);
   }


   public String getKey() {
      return this.key;
   }


   public String getUserEmail() {
      return this.userEmail;
   }


   public void setKey(final String key) {
      this.key = key;
   }


   public void setUserEmail(final String userEmail) {
      this.userEmail = userEmail;
   }


   @Override
   public String buildUrl(String baseUrl) {
      // Unlike the other requests here, this path sits under /public-api/conf rather than
      // /commands; the strings are simply concatenated, so a baseUrl ending in a slash yields a
      // doubled slash.
      return baseUrl + "/public-api/conf/getLocalRemoteBkndInfo.php";
   }


   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      buffer.writeString("userEmail", this.userEmail);
      buffer.writeString("key", this.key);
      return buffer.flush();
   }


   public GetLocalRemoteBackendInfoRequest(String userEmail, String key) {
      super(285212899, true);
      this.userEmail = userEmail;
      this.key = key;
   }


   public GetLocalRemoteBackendInfoRequest(MessageBuffer buffer) throws Exception {
      super(285212899, buffer, true);
      this.readFields(buffer);
   }


   @Override
   public String getTypeName() {
      return "GET_LOCAL_REMOTE_BACKEND_INFO";
   }
}
