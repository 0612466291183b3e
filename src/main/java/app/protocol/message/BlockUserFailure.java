/*
 * Failure event for a block-user request, identified by a fixed type name.
 */
package app.protocol.message;

import app.event.BasicEvent;

/**
 * Failure response for a BlockUser request
 */
public class BlockUserFailure
   extends BasicEvent
{
   public BlockUser getRequest()
   {
      // Null when the inherited event is absent or is not a BlockUser.
      if ((event != null) && (event instanceof BlockUser)) return (BlockUser) event;
      return null;
   }

   public String getTypeName()
   {
      return "BLOCK_USER_F";
   }

}
