package app.protocol.message;

import app.event.BasicEvent;

/**
 * Failure response for a ListGroupAdminsRequest2 Request
 */
public class ListGroupAdminsFailure
   extends BasicEvent
{
   public ListGroupAdminsRequest2 getRequest()
   {
      if ((event != null) && (event instanceof ListGroupAdminsRequest2)) return (ListGroupAdminsRequest2) event;
      return null;
   }

   public String getTypeName()
   {
      return "LIST_GROUP_ADMINS_F";
   }

}
