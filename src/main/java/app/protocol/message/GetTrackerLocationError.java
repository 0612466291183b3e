/*
 * Error reply to a tracker-location request, carrying an optional status response under "data".
 * The buffer constructor calls super and then readData. writeTo writes the common fields, then the
 * status map if one is set, then flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * Return data for an error in a GetTrackerLocation
 */
public class GetTrackerLocationError
   extends ChannelEvent
{
   private StatusResponse data;

   public GetTrackerLocationError()
   {
      super(536871281, false);
   }

   private void readData(final MessageBuffer buffer)
      throws Exception
   {
      // Any exception while parsing the status is swallowed and data stays null, so decoding still
      // succeeds.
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

   public GetTrackerLocationRequest getRequest()
   {
      if ((request != null) && (request instanceof GetTrackerLocationRequest)) return (GetTrackerLocationRequest) request;
      return null;
   }

   public void setData(StatusResponse data)
   {
      this.data = data;
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      writeCommonFields(buffer);
      // Leaving data null drops the "data" key from the written message.
      if (data != null) buffer.writeMap("data", data.toMap());
      return buffer.flush();
   }

   public GetTrackerLocationError(MessageBuffer buffer)
      throws Exception
   {
      super(536871281, buffer, false);
      readData(buffer);
   }

   public String getTypeName()
   {
      return "GET_TRACKER_LOCATION_ERROR_DEFAULT_R";
   }
}
