/*
 * Error reply to a REST contact request, with an optional status response under "data". Both
 * constructors set the inherited enabled flag to true after calling super. writeTo emits only the
 * data map, with no common or session fields.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * Response with the REST version of a ContactRequestError
 */
public class RestContactRequestError
   extends ChannelEvent
{
   private StatusResponse data;

   public RestContactRequestError()
   {
      super(536871194, false);
      // Assigned after super, so this value replaces whatever the super constructor left in
      // enabled.
      enabled = true;
   }

   private void readData(final MessageBuffer buffer)
      throws Exception
   {
      // A bad status map is swallowed, leaving data null.
      try
      {
         data = new StatusResponse(buffer, "data", false);
      }
      catch (Exception err)
      {
         // ignore unreadable data
      }
   }

   public StatusResponse getData()
   {
      return data;
   }

   public RestContactRequest getRequest()
   {
      if ((request != null) && (request instanceof RestContactRequest)) return (RestContactRequest) request;
      return null;
   }

   public void setData(StatusResponse data)
   {
      this.data = data;
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      // With data null, nothing is written before the flush.
      if (data != null) buffer.writeMap("data", data.toMap());
      return buffer.flush();
   }

   public RestContactRequestError(MessageBuffer buffer)
      throws Exception
   {
      super(536871194, buffer, false);
      enabled = true;
      readData(buffer);
   }

   public String getTypeName()
   {
      return "REST_CONTACT_REQUEST_ERROR_DEFAULT_R";
   }
}
