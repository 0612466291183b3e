/*
 * Failure event for a group-profile update request, identified by a fixed type name.
 */
package app.protocol.message;

import app.event.BasicEvent;

/**
 * Failure response for a UpdateGroupProfile Request
 */
public class UpdateGroupProfileFailure
   extends BasicEvent
{
   public UpdateGroupProfile getRequest()
   {
      // Returns null when the inherited event is not an UpdateGroupProfile.
      if ((event != null) && (event instanceof UpdateGroupProfile)) return (UpdateGroupProfile) event;
      return null;
   }

   public String getTypeName()
   {
      return "UPDATE_GROUP_PROFILE_F";
   }

}
