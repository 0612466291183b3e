/*
 * Carries one optional GameRecord under key V1. Decoding builds it inside a try block, and
 * encoding writes its map form only when it is present.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.GameRecord;

public class UpdateGsProfileRequest extends ScriptEvent {
   private GameRecord spotProfile;

   public UpdateGsProfileRequest() {
      super(285212814, false);
   }

   /**
    * The empty catch means any exception from the GameRecord constructor leaves spotProfile null
    * instead of failing construction.
    */
   private void readBody(final MessageBuffer buffer) throws Exception {
      try {
         this.spotProfile = new GameRecord(buffer, "V1", false);
      } catch (Exception e) {
      }

   }

   public GameRecord getSpotProfile() {
      return this.spotProfile;
   }

   public void setSpotProfile(GameRecord spotProfile) {
      this.spotProfile = spotProfile;
   }

   @Override
   public int writeTo(final MessageBuffer buffer) throws Exception {
      super.writeTo(buffer);
      // With no profile, V1 is left out entirely.
      if(this.spotProfile != null) {
         buffer.writeMap("V1", this.spotProfile.toMap());
      }

      return buffer.flush();
   }

   public UpdateGsProfileRequest(MessageBuffer buffer) throws Exception {
      super(285212814, buffer, false);
      this.readBody(buffer);
   }

   @Override
   public String getTypeName() {
      return "UPDATE_GS_PROFILE_R";
   }
}
