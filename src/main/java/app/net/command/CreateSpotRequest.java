/*
 * Carries the fields for creating a spot as a PhpEvent. An instance is built from values in code,
 * through setters, or from a MessageBuffer, and writeTo serializes the fields back into a buffer
 * under fixed key names. buildUrl appends the endpoint path to a base URL that the caller passes
 * in. readFields and writeTo use the same keys in the same order, so each field survives a round
 * trip through a buffer; a field added to one side must also be added to the other.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

import java.util.ArrayList;

public class CreateSpotRequest extends PhpEvent
{
   /**
    * When a key is missing from the buffer, each string field reads back as null.
    */
   private String spotName;
   private String spotDesc;
   private String language;
   private int category;
   private String profilePicMD5;
   private String profilePicMD5XL;
   private ArrayList<String> tags;
   private String spotMode;
   private double latitude;
   private double longitude;

   public CreateSpotRequest()
   {
      // All three constructors pass the same numeric id and flag, so they must be changed
      // together.
      super(285212747, false);
   }

   /**
    * Missing keys fall back to the defaults given here: null for strings, 0.0 for the coordinates
    * and 0 for the category. The key for profilePicMD5XL is "profilePicMD5_XL", which matches
    * writeTo rather than the field name.
    */
   private void readFields(MessageBuffer msg_buff) throws Exception
   {
      this.spotName = msg_buff.readString("spotName", null);
      this.spotDesc = msg_buff.readString("spotDesc", null);
      this.latitude = msg_buff.readDoubleOr("latitude", 0.0);
      this.longitude = msg_buff.readDoubleOr("longitude", 0.0);
      this.language = msg_buff.readString("language", null);
      this.category = msg_buff.readIntOr("category", 0);
      this.profilePicMD5 = msg_buff.readString("profilePicMD5", null);
      this.profilePicMD5XL = msg_buff.readString("profilePicMD5_XL", null);
      this.tags = msg_buff.readStringList("tags", false);
      this.spotMode = msg_buff.readString("spotMode", null);
   }

   public int getCategory()
   {
      return this.category;
   }

   public String getLanguage()
   {
      return this.language;
   }

   public double getLatitude()
   {
      return this.latitude;
   }

   public double getLongitude()
   {
      return this.longitude;
   }

   public String getProfilePicMD5()
   {
      return this.profilePicMD5;
   }

   public String getProfilePicMD5XL()
   {
      return this.profilePicMD5XL;
   }

   public String getSpotDesc()
   {
      return this.spotDesc;
   }

   public String getSpotMode()
   {
      return this.spotMode;
   }

   public String getSpotName()
   {
      return this.spotName;
   }

   public ArrayList<String> getTags()
   {
      return this.tags;
   }

   public void setCategory(int category)
   {
      this.category = category;
   }

   public void setLanguage(String language)
   {
      this.language = language;
   }

   public void setLatitude(double latitude)
   {
      this.latitude = latitude;
   }

   public void setLongitude(double longitude)
   {
      this.longitude = longitude;
   }

   public void setProfilePicMD5(String profilePicMD5)
   {
      this.profilePicMD5 = profilePicMD5;
   }

   public void setProfilePicMD5XL(String profilePicMD5XL)
   {
      this.profilePicMD5XL = profilePicMD5XL;
   }

   public void setSpotDesc(String spotDesc)
   {
      this.spotDesc = spotDesc;
   }

   public void setSpotMode(String spotMode)
   {
      this.spotMode = spotMode;
   }

   public void setSpotName(String spotName)
   {
      this.spotName = spotName;
   }

   public void setTags(ArrayList<String> tags)
   {
      this.tags = tags;
   }

   @Override
   public String buildUrl(String urlBase)
   {
      // The path is joined by plain concatenation, so a base "B" gives "B/commands/newSpot.php". A
      // base that already ends in a slash gives a double slash.
      return urlBase + "/commands/newSpot.php";
   }

   @Override
   public int writeTo(MessageBuffer msg_buff) throws Exception
   {
      // The superclass writes its own part first. The fields then follow in the order readFields
      // expects, and the value from flush is returned unchanged.
      super.writeTo(msg_buff);

      msg_buff.writeString("spotName", this.spotName);
      msg_buff.writeString("spotDesc", this.spotDesc);
      msg_buff.writeDouble("latitude", this.latitude);
      msg_buff.writeDouble("longitude", this.longitude);
      msg_buff.writeString("language", this.language);
      msg_buff.writeInt("category", this.category);
      msg_buff.writeString("profilePicMD5", this.profilePicMD5);
      msg_buff.writeString("profilePicMD5_XL", this.profilePicMD5XL);
      msg_buff.writeCollection("tags", this.tags);
      msg_buff.writeString("spotMode", this.spotMode);

      return msg_buff.flush();
   }

   /**
    * latitude and longitude are not parameters here, so they stay 0.0 until setLatitude and
    * setLongitude are called.
    */
   public CreateSpotRequest(String spotName, String spotDesc, String language, int category, String profilePicMD5, String profilePicMD5XL, ArrayList<String> tags, String spotMode)
   {
      super(285212747, false);

      this.spotName = spotName;

      this.spotDesc = spotDesc;

      this.language = language;

      this.category = category;

      this.profilePicMD5 = profilePicMD5;

      this.profilePicMD5XL = profilePicMD5XL;

      this.tags = tags;

      this.spotMode = spotMode;
   }

   public CreateSpotRequest(MessageBuffer msg_buff) throws Exception
   {
      // The superclass reads its part of the buffer first, and readFields then reads this class's
      // keys.
      super(285212747, msg_buff, false);

      readFields(msg_buff);
   }

   @Override
   public String getTypeName()
   {
      return "CREATE_SPOT";
   }
}
