/*
 * Request that sends a standard and an XL profile picture as byte arrays, plus a code string, to
 * the updateGSProfilePic.php command under the base URL. It also holds an MD5 string that is
 * reachable through its getter and setter and through the four-value constructor.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class UpdateGsProfilePicRequest extends PhpEvent {
   private byte[] profilePic;
   private byte[] profilePicXL;
   private String profilePicMd5;
   private String sbCode;

   public UpdateGsProfilePicRequest() {
      super(285212811, true);
   }

   private void readFromBuffer(MessageBuffer payload) throws Exception {
      // Pictures are read with readBytes; the MD5 is not read here, so an object built from a
      // buffer has a null MD5.
      this.profilePic = payload.readBytes("profilePic");
      this.profilePicXL = payload.readBytes("profilePicXL");
      this.sbCode = payload.readString("SBCode", null);
   }

   @Override
   public String buildUrl(String baseUrl) {
      return baseUrl + "/commands/updateGSProfilePic.php";
   }

   @Override
   public String getTypeName() {
      return "UPDATE_GS_PROFILE_PIC";
   }

   public byte[] getProfilePic() {
      return this.profilePic;
   }

   public String getProfilePicMd5() {
      return this.profilePicMd5;
   }

   public byte[] getProfilePicXL() {
      return this.profilePicXL;
   }

   public String getSBCode() {
      return this.sbCode;
   }

   public void setProfilePic(byte[] profilePic) {
      this.profilePic = profilePic;
   }

   public void setProfilePicMd5(String profilePicMd5) {
      this.profilePicMd5 = profilePicMd5;
   }

   public void setProfilePicXL(byte[] profilePicXL) {
      this.profilePicXL = profilePicXL;
   }

   public void setSBCode(String sBCode) {
      this.sbCode = sBCode;
   }

   @Override
   public int writeTo(MessageBuffer payload) throws Exception {
      super.writeTo(payload);
      // Each picture is written through writeEncoded with its key given twice; SBCode follows as a
      // plain string after both.
      payload.writeEncoded("profilePic", this.profilePic, "profilePic");
      payload.writeEncoded("profilePicXL", this.profilePicXL, "profilePicXL");
      payload.writeString("SBCode", this.sbCode);
      return payload.flush();
   }

   /**
    * Stores all four values as given, including the MD5, which writeTo does not emit.
    */
   public UpdateGsProfilePicRequest(byte[] profilePic, byte[] profilePicXL, String profilePicMd5, String sBCode) {
      super(285212811, true);
      this.profilePic = profilePic;
      this.profilePicXL = profilePicXL;
      this.profilePicMd5 = profilePicMd5;
      this.sbCode = sBCode;
   }

   public UpdateGsProfilePicRequest(MessageBuffer payload) throws Exception {
      super(285212811, payload, true);
      readFromBuffer(payload);
   }
}
