/*
 * Error reply to an email-book upload, holding an optional status response under "data". Both
 * constructors pass true to super. writeTo writes the session fields, not the common fields,
 * before the map.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.StatusResponse;
import app.event.ChannelEvent;

/**
 * Error response for a uploadEmailBookRequest
 */
public class UploadEmailBookError
   extends ChannelEvent
{
   private StatusResponse data;

   public UploadEmailBookError()
   {
      super(536871128, true);
   }

   private void readData(final MessageBuffer buffer)
      throws Exception
   {
      // An unreadable map is ignored, so data stays null and the error still decodes.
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

   public UploadEmailBookRequest getRequest()
   {
      if ((request != null) && (request instanceof UploadEmailBookRequest)) return (UploadEmailBookRequest) request;
      return null;
   }

   public void setData(StatusResponse data)
   {
      this.data = data;
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      writeSessionFields(buffer);
      // Left out when data is null, so the output then holds only the session fields.
      if (data != null) buffer.writeMap("data", data.toMap());
      return buffer.flush();
   }

   public UploadEmailBookError(MessageBuffer buffer)
      throws Exception
   {
      super(536871128, buffer, true);
      readData(buffer);
   }

   public String getTypeName()
   {
      return "UPLOAD_EMAIL_BOOK_ERROR_DEFAULT_R";
   }
}
