/*
 * Empty OK reply to a report-user-location request. Both constructors pass true to the super
 * constructor. writeTo writes the session fields rather than the common fields, then flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.ChannelEvent;

public class ReportUserLocationOk
   extends ChannelEvent
{
   public ReportUserLocationOk()
   {
      super(536871109, true);
   }

   public ReportUserLocationRequest getRequest()
   {
      if ((request != null) && (request instanceof ReportUserLocationRequest)) return (ReportUserLocationRequest) request;
      return null;
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      writeSessionFields(buffer);
      return buffer.flush();
   }

   public ReportUserLocationOk(MessageBuffer buffer)
      throws Exception
   {
      super(536871109, buffer, true);
      // readFields reads nothing, so the decoded reply holds only what the super constructor read.
      readFields(buffer);
   }

   private void readFields(final MessageBuffer buffer)
      throws Exception
   {
   }

   public String getTypeName()
   {
      return "REPORT_USER_LOCATION_OK_DEFAULT_R";
   }
}
