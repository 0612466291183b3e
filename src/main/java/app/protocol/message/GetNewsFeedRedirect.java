/*
 * Redirect reply to a news-feed request, with an optional backend topology stored under "data". A
 * buffer-built instance reads the super constructor's fields first and then the map. writeTo emits
 * the common fields, then the map when present, then flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * Redirect response for a GetNewsFeed Request
 */
public class GetNewsFeedRedirect
   extends ChannelEvent
{
   private BackendTopologyConfig data;

   public GetNewsFeedRedirect()
   {
      super(536936512, false);
   }

   private void readData(final MessageBuffer buffer)
      throws Exception
   {
      // An unreadable topology map is ignored, leaving data null instead of failing the whole
      // decode.
      try
      {
         data = new BackendTopologyConfig(buffer, "data", false);
      }
      catch (Exception err)
      {
         // ignore unreadable data
      }
   }

   public BackendTopologyConfig getData()
   {
      return data;
   }

   public GetNewsFeed getRequest()
   {
      if ((request != null) && (request instanceof GetNewsFeed)) return (GetNewsFeed) request;
      return null;
   }

   public void setData(BackendTopologyConfig data)
   {
      this.data = data;
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      writeCommonFields(buffer);
      // A null data adds no key, so the output then holds only the common fields.
      if (data != null) buffer.writeMap("data", data.toMap());
      return buffer.flush();
   }

   public GetNewsFeedRedirect(MessageBuffer buffer)
      throws Exception
   {
      super(536936512, buffer, false);
      readData(buffer);
   }

   public String getTypeName()
   {
      return "GET_NEWS_FEED_REDIRECT_DEFAULT_R";
   }
}
