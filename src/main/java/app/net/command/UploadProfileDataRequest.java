/*
 * Profile-update request holding five user strings (first name, last name, gender, date of birth
 * and an about text), sent to a PHP endpoint. Unlike the V-numbered messages, it uses the field
 * names themselves as buffer keys in both readBody and writeTo, so a renamed key must change in
 * both places. buildUrl supplies the target path, and the two extra constructors build the request
 * from values or from a decoded buffer.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UploadProfileDataRequest extends PhpEvent {
   private String userName;
   private String userLastName;
   private String userGender;
   /**
    * The date of birth is carried as an opaque string, and no format is checked here.
    */
   private String userDOB;
   private String userAbout;

   public UploadProfileDataRequest() {
      super(285212713, false);
   }

   /**
    * Reads the five keys in the same order writeTo writes them, each with null as readString's
    * second argument.
    */
   private void readBody(MessageBuffer buffer) throws Exception {
      this.userName = buffer.readString("userName", null);
      this.userLastName = buffer.readString("userLastName", null);
      this.userGender = buffer.readString("userGender", null);
      this.userDOB = buffer.readString("userDOB", null);
      this.userAbout = buffer.readString("userAbout", null);
   }

   public String getUserAbout() {
      return this.userAbout;
   }

   public String getUserDOB() {
      return this.userDOB;
   }

   public String getUserGender() {
      return this.userGender;
   }

   public String getUserLastName() {
      return this.userLastName;
   }

   public String getUserName() {
      return this.userName;
   }

   public void setUserAbout(String userAbout) {
      this.userAbout = userAbout;
   }

   public void setUserDOB(String userDOB) {
      this.userDOB = userDOB;
   }

   public void setUserGender(String userGender) {
      this.userGender = userGender;
   }

   public void setUserLastName(String userLastName) {
      this.userLastName = userLastName;
   }

   public void setUserName(String userName) {
      this.userName = userName;
   }

   @Override
   public String buildUrl(String baseUrl) {
      // Appends the path with its leading slash, so a base of "base" becomes
      // "base/commands/updateMyProfile.php", and a base that already ends in a slash gives a
      // double slash.
      return baseUrl + "/commands/updateMyProfile.php";
   }

   @Override
   public int writeTo(MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      buffer.writeString("userName", this.userName);
      buffer.writeString("userLastName", this.userLastName);
      buffer.writeString("userGender", this.userGender);
      buffer.writeString("userDOB", this.userDOB);
      buffer.writeString("userAbout", this.userAbout);
      return buffer.flush();
   }

   public UploadProfileDataRequest(String userName, String userLastName, String userGender, String userDOB, String userAbout) {
      super(285212713, false);
      this.userName = userName;
      this.userLastName = userLastName;
      this.userGender = userGender;
      this.userDOB = userDOB;
      this.userAbout = userAbout;
   }

   public UploadProfileDataRequest(MessageBuffer buffer) throws Exception {
      super(285212713, buffer, false);
      this.readBody(buffer);
   }

   @Override
   public String getTypeName() {
      return "UPLOAD_PROFILE_DATA";
   }
}
