/*
 * Sends a latitude and longitude pair as a PhpEvent to the solrApps path under commands. It can
 * also rebuild itself from a MessageBuffer that holds the same two keys.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetAppsRequest extends PhpEvent
{
   private double latitude;
   private double longitude;

   public GetAppsRequest()
   {
      super(285212819, false);
   }

   private void readFields(MessageBuffer msg_buff) throws Exception
   {
      // A missing coordinate reads as 0.0, which cannot be told apart from a real zero coordinate.
      this.latitude = msg_buff.readDoubleOr("latitude", 0.0);
      this.longitude = msg_buff.readDoubleOr("longitude", 0.0);
   }

   public double getLatitude()
   {
      return this.latitude;
   }

   public double getLongitude()
   {
      return this.longitude;
   }

   public void setLatitude(double latitude)
   {
      this.latitude = latitude;
   }

   public void setLongitude(double longitude)
   {
      this.longitude = longitude;
   }

   @Override
   public String buildUrl(String urlBase)
   {
      return urlBase + "/commands/solrApps.php";
   }

   @Override
   public int writeTo(MessageBuffer msg_buff) throws Exception
   {
      // The superclass data goes first, followed by both coordinates under the same keys that
      // readFields reads.
      super.writeTo(msg_buff);

      msg_buff.writeDouble("latitude", this.latitude);
      msg_buff.writeDouble("longitude", this.longitude);

      return msg_buff.flush();
   }

   public GetAppsRequest(double latitude, double longitude)
   {
      super(285212819, false);

      this.latitude = latitude;

      this.longitude = longitude;
   }

   public GetAppsRequest(MessageBuffer msg_buff) throws Exception
   {
      // The id and flag here match the other two constructors.
      super(285212819, msg_buff, false);

      readFields(msg_buff);
   }

   @Override
   public String getTypeName()
   {
      return "GET_APPS";
   }
}
