/*
 * Failure event for an S3-credentials request, identified by a fixed type name.
 */
package app.protocol.message;

import app.event.BasicEvent;

/**
 * Failure response for a GetS3Credentials Request
 */
public class GetS3CredentialsFailure
   extends BasicEvent
{
   public GetS3CredentialsRequest getRequest()
   {
      // Null unless the inherited event is a GetS3CredentialsRequest.
      if ((event != null) && (event instanceof GetS3CredentialsRequest)) return (GetS3CredentialsRequest) event;
      return null;
   }

   public String getTypeName()
   {
      return "GET_S3_CREDENTIALS_F";
   }

}
