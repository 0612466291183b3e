/*
 * Plain event that names a Group2 profile and a User profile, and can be built empty, from the two
 * objects, or from a buffer. writeTo emits each profile as a map only when it is set. Reading
 * always constructs both objects from keys V1 and V2.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;
import app.model.Group2;
import app.model.User;

public class RemovedAdminNotification extends PlainEvent {
   private Group2 gsProfile;
   private User userProfile;

   public RemovedAdminNotification() {
      super(385875990);
   }

   private void readFromBuffer(MessageBuffer payload) throws Exception {
      // Both profiles are always constructed here, even when writeTo skipped a null one, so what a
      // missing key yields depends on the Group2 and User constructors.
      this.gsProfile = new Group2(payload, "V1", true);
      this.userProfile = new User(payload, "V2", true);
   }

   @Override
   public String getTypeName() {
      return "REMOVED_ADMIN_NOTIFICATION";
   }

   public Group2 getGSProfile() {
      return this.gsProfile;
   }

   public User getUserProfile() {
      return this.userProfile;
   }

   public void setGSProfile(Group2 gSProfile) {
      this.gsProfile = gSProfile;
   }

   public void setUserProfile(User userProfile) {
      this.userProfile = userProfile;
   }

   @Override
   public int writeTo(MessageBuffer payload) throws Exception {
      super.writeTo(payload);
      if( this.gsProfile != null )
         payload.writeMap("V1", this.gsProfile.toMap());
      if( this.userProfile != null )
         payload.writeMap("V2", this.userProfile.toMap());
      return payload.flush();
   }

   public RemovedAdminNotification(MessageBuffer payload) throws Exception {
      super(385875990, payload);
      readFromBuffer(payload);
   }

   public RemovedAdminNotification(Group2 gsProfile, User userProfile) {
      super(385875990);
      this.gsProfile = gsProfile;
      this.userProfile = userProfile;
   }
}
