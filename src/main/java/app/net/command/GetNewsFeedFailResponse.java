package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Failure reply with no payload of its own; only its type name identifies it.
 */
public class GetNewsFeedFailResponse extends RequestMessage
{
   public GetNewsFeedFailResponse()
   {
   }

   @Override
   public String getTypeName()
   {
      return "GET_NEWS_FEED_F";
   }
}
