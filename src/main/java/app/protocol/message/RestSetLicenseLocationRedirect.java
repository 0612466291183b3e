/*
 * Redirect reply for a REST set-license-location request, carrying an optional backend topology
 * under "data". Both constructors set enabled to true after super, and the buffer constructor then
 * parses the map. writeTo writes only that map, with no common fields, before flushing.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/**
 * The redirect to a backend for a REST_SET_LICENSE_LOCATION_REQUEST
 */
public class RestSetLicenseLocationRedirect
   extends ChannelEvent
{
   private BackendTopologyConfig data;

   public RestSetLicenseLocationRedirect()
   {
      super(536936829, false);
      // Set after super, so this assignment decides enabled for new instances.
      enabled = true;
   }

   private void readData(final MessageBuffer buffer)
      throws Exception
   {
      // Any parse failure is swallowed and data stays null.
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

   public RestSetLicenseLocationRequest getRequest()
   {
      if ((request != null) && (request instanceof RestSetLicenseLocationRequest)) return (RestSetLicenseLocationRequest) request;
      return null;
   }

   public void setData(BackendTopologyConfig data)
   {
      this.data = data;
   }

   public int writeTo(MessageBuffer buffer)
      throws Exception
   {
      // If data is null, this class writes nothing before the flush.
      if (data != null) buffer.writeMap("data", data.toMap());
      return buffer.flush();
   }

   public RestSetLicenseLocationRedirect(MessageBuffer buffer)
      throws Exception
   {
      super(536936829, buffer, false);
      enabled = true;
      readData(buffer);
   }

   public String getTypeName()
   {
      return "REST_SET_LICENSE_LOCATION_REDIRECT_DEFAULT_R";
   }
}
