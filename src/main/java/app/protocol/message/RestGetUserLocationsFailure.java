/*
 * Failure event identified by a fixed type name, linking back to a REST get-user-locations
 * request.
 */
package app.protocol.message;

import app.event.BasicEvent;

/**
 * Non-event-triggered failure for RestGetUserLocationsRequest
 */
public class RestGetUserLocationsFailure
   extends BasicEvent
{
   public RestGetUserLocationsRequest getRequest()
   {
      // Null unless the inherited event is a RestGetUserLocationsRequest.
      if ((event != null) && (event instanceof RestGetUserLocationsRequest)) return (RestGetUserLocationsRequest) event;
      return null;
   }

   public String getTypeName()
   {
      return "REST_GET_USER_LOCATIONS_F";
   }

}
