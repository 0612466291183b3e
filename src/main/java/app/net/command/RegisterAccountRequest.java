/*
 * Carries account registration data as a PhpEvent with a true superclass flag, a flag that
 * UploadAttachmentRequest also passes. Eight string fields travel under keys equal to their field
 * names: email, first and last name, old and new password, gender, phone country code and phone
 * number. buildUrl targets a path under public-api rather than commands. Instances come from the
 * full constructor, from setters, or from a MessageBuffer, and writeTo emits the fields in the
 * same order that readFields reads them.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class RegisterAccountRequest extends PhpEvent
{
   private String userEmail;
   private String userName;
   private String userLastName;
   /**
    * Both passwords are held as given, and writeTo writes them unchanged.
    */
   private String userPasswordOld;
   private String userPasswordNew;
   private String userGender;
   private String userPhoneCC;
   private String userPhoneNumber;

   public RegisterAccountRequest()
   {
      // All three constructors pass the same id and the true flag, so they must be changed
      // together.
      super(285212853, true);
   }

   /**
    * Each missing key reads as null. There are no numeric fields, so no other default applies.
    */
   private void readFields(MessageBuffer msg_buff) throws Exception
   {
      this.userEmail = msg_buff.readString("userEmail", null);
      this.userName = msg_buff.readString("userName", null);
      this.userLastName = msg_buff.readString("userLastName", null);
      this.userPasswordOld = msg_buff.readString("userPasswordOld", null);
      this.userPasswordNew = msg_buff.readString("userPasswordNew", null);
      this.userGender = msg_buff.readString("userGender", null);
      this.userPhoneCC = msg_buff.readString("userPhoneCC", null);
      this.userPhoneNumber = msg_buff.readString("userPhoneNumber", null);
   }

   public String getUserEmail()
   {
      return this.userEmail;
   }

   public String getUserGender()
   {
      return this.userGender;
   }

   public String getUserLastName()
   {
      return this.userLastName;
   }

   public String getUserName()
   {
      return this.userName;
   }

   public String getUserPasswordNew()
   {
      return this.userPasswordNew;
   }

   public String getUserPasswordOld()
   {
      return this.userPasswordOld;
   }

   public String getUserPhoneCC()
   {
      return this.userPhoneCC;
   }

   public String getUserPhoneNumber()
   {
      return this.userPhoneNumber;
   }

   public void setUserEmail(String userEmail)
   {
      this.userEmail = userEmail;
   }

   public void setUserGender(String userGender)
   {
      this.userGender = userGender;
   }

   public void setUserLastName(String userLastName)
   {
      this.userLastName = userLastName;
   }

   public void setUserName(String userName)
   {
      this.userName = userName;
   }

   public void setUserPasswordNew(String userPasswordNew)
   {
      this.userPasswordNew = userPasswordNew;
   }

   public void setUserPasswordOld(String userPasswordOld)
   {
      this.userPasswordOld = userPasswordOld;
   }

   public void setUserPhoneCC(String userPhoneCC)
   {
      this.userPhoneCC = userPhoneCC;
   }

   public void setUserPhoneNumber(String userPhoneNumber)
   {
      this.userPhoneNumber = userPhoneNumber;
   }

   @Override
   public String buildUrl(String urlBase)
   {
      // Unlike the other requests, the path is under public-api instead of commands, joined to the
      // base by plain concatenation.
      return urlBase + "/public-api/activateIMBoxUser.php";
   }

   @Override
   public int writeTo(MessageBuffer msg_buff) throws Exception
   {
      // The superclass data goes first, then the eight strings in readFields order. A null field
      // is passed to writeString as it is.
      super.writeTo(msg_buff);

      msg_buff.writeString("userEmail", this.userEmail);
      msg_buff.writeString("userName", this.userName);
      msg_buff.writeString("userLastName", this.userLastName);
      msg_buff.writeString("userPasswordOld", this.userPasswordOld);
      msg_buff.writeString("userPasswordNew", this.userPasswordNew);
      msg_buff.writeString("userGender", this.userGender);
      msg_buff.writeString("userPhoneCC", this.userPhoneCC);
      msg_buff.writeString("userPhoneNumber", this.userPhoneNumber);

      return msg_buff.flush();
   }

   public RegisterAccountRequest(String userEmail, String userName, String userLastName, String userPasswordOld, String userPasswordNew, String userGender, String userPhoneCC, String userPhoneNumber)
   {
      super(285212853, true);

      this.userEmail = userEmail;

      this.userName = userName;

      this.userLastName = userLastName;

      this.userPasswordOld = userPasswordOld;

      this.userPasswordNew = userPasswordNew;

      this.userGender = userGender;

      this.userPhoneCC = userPhoneCC;

      this.userPhoneNumber = userPhoneNumber;
   }

   public RegisterAccountRequest(MessageBuffer msg_buff) throws Exception
   {
      // The superclass reads its part of the buffer before readFields reads the eight strings.
      super(285212853, msg_buff, true);

      readFields(msg_buff);
   }

   @Override
   public String getTypeName()
   {
      return "REGISTER_ACCOUNT_V3";
   }
}
