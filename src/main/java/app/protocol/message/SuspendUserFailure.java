/*
 * Failure event for a suspend-user request, identified by a fixed type name.
 */
package app.protocol.message;

import app.event.BasicEvent;

/**
 * Failure response for a SuspendUser request
 */
public class SuspendUserFailure
   extends BasicEvent
{
   public SuspendUser getRequest()
   {
      // Null unless the inherited event is a SuspendUser.
      if ((event != null) && (event instanceof SuspendUser)) return (SuspendUser) event;
      return null;
   }

   public String getTypeName()
   {
      return "SUSPEND_USER_F";
   }

}
