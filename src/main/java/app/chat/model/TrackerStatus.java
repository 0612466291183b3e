/*
 * Holds latitude, longitude, battery level, altitude, a tag, a password and a list of admin
 * strings, and converts them to and from a MessageBuffer. Every scalar is kept as a string exactly
 * as read or set, with no parsing into numbers. battery and altitude travel under the keys
 * "battery_level" and "altitude_m". readFields, writeFields and toMap must agree on these keys for
 * a round trip to restore an equal object.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TrackerStatus extends DataModel
{
  private String latitude;
  private String longitude;
  private String battery;
  private String altitude;
  private String tag;
  private String password;
  private List<String> admins;

  public TrackerStatus()
  {
  }

  /**
   * Each scalar key absent from the buffer yields null. The admin list is read in its own try: if
   * that read throws, admins keeps its earlier value and the scalars already read stay set.
   */
  private void readFields(MessageBuffer buffer)
  {
    this.latitude = buffer.readString("latitude", null);
    this.longitude = buffer.readString("longitude", null);
    this.battery = buffer.readString("battery_level", null);
    this.altitude = buffer.readString("altitude_m", null);
    this.tag = buffer.readString("tag", null);
    this.password = buffer.readString("password", null);
    try {
      this.admins = buffer.readStringList("admins", false);
    }
    catch(Exception ex) {}
  }

  /**
   * Every field is handed to the buffer, null ones included, in the same key order that readFields
   * uses.
   */
  public void writeFields(final MessageBuffer buffer) throws Exception
  {
    buffer.writeString("latitude", latitude);
    buffer.writeString("longitude", longitude);
    buffer.writeString("battery_level", battery);
    buffer.writeString("altitude_m", altitude);
    buffer.writeString("tag", tag);
    buffer.writeString("password", password);
    buffer.writeCollection("admins", admins);
  }

  /**
   * The list is stored by reference, so later changes the caller makes to it show up in this
   * object, in toMap output and in equals.
   */
  public void setAdmins(List<String> admins)
  {
    this.admins = admins;
  }

  public void setAltitude(String altitude)
  {
    this.altitude = altitude;
  }

  public void setBattery(String battery)
  {
    this.battery = battery;
  }

  public void setLatitude(String latitude)
  {
    this.latitude = latitude;
  }

  public void setLongitude(String longitude)
  {
    this.longitude = longitude;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public void setTag(String tag)
  {
    this.tag = tag;
  }

  /**
   * admins is compared through List.equals, so order matters: ["a","b"] and ["b","a"] make two
   * otherwise identical statuses unequal.
   */
  @Override
  public boolean equals(Object object)
  {
    if(this == object) return true;

    if(object instanceof TrackerStatus) {
      TrackerStatus other = ((TrackerStatus) object);
      return (latitude == null?other.latitude == null:latitude.equals(other.latitude)) &&
             (longitude == null?other.longitude == null:longitude.equals(other.longitude)) &&
             (battery == null?other.battery == null:battery.equals(other.battery)) &&
             (altitude == null?other.altitude == null:altitude.equals(other.altitude)) &&
             (tag == null?other.tag == null:tag.equals(other.tag)) &&
             (password == null?other.password == null:password.equals(other.password)) &&
             (admins == null?other.admins == null:admins.equals(other.admins));
    }
    return false;
  }

  /**
   * Hashes the same seven fields that equals compares, list included, so equal statuses share a
   * hash code.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash(latitude, longitude, battery, altitude, tag, password, admins);
  }

  /**
   * Scalars are put only when non-null. admins is put as the same list object, not as a copy.
   */
  @Override
  public Map<String,Object> toMap() throws Exception
  {
    Map<String,Object> map = new HashMap<String,Object>();
    if(latitude != null) map.put("latitude", latitude);
    if(longitude != null) map.put("longitude", longitude);
    if(battery != null) map.put("battery_level", battery);
    if(altitude != null) map.put("altitude_m", altitude);
    if(tag != null) map.put("tag", tag);
    if(password != null) map.put("password", password);
    if(admins != null) map.put("admins", admins);
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception
  {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public TrackerStatus parse(MessageBuffer buffer) throws Exception
  {
    return new TrackerStatus(buffer);
  }

  public List<String> getAdmins()
  {
    return this.admins;
  }

  public String getAltitude()
  {
    return this.altitude;
  }

  @Override
  public String toString()
  {
    String ret = "Latitude : "+latitude;
    ret += ", Longitude : "+longitude;
    ret += ", Battery : "+battery;
    ret += ", Altitude : "+altitude;
    ret += ", Tag : "+tag;
    ret += ", Password : "+password;
    ret += ", Admins : "+admins;
    return ret+"\n";
  }

  public String getBattery()
  {
    return this.battery;
  }

  public String getLatitude()
  {
    return this.latitude;
  }

  public String getLongitude()
  {
    return this.longitude;
  }

  public String getPassword()
  {
    return this.password;
  }

  public String getTag()
  {
    return this.tag;
  }

  public TrackerStatus(MessageBuffer buffer) throws Exception
  {
    readFields(buffer);
  }

  /**
   * Selects the entry named field into a copy of buffer, as stored text when isStorable is true or
   * as an object otherwise, then reads the status from that copy.
   */
  public TrackerStatus(MessageBuffer buffer, String field, boolean isStorable) throws Exception
  {
    MessageBuffer buff = buffer.copy();
    if(isStorable)
      buff.setContent(buffer.readText(field));
    else
      buff.setCurrent(buffer.readObject(field));
    readFields(buff);
  }

  /**
   * Values and the admins list are kept as given, by reference, with no checks on the coordinate
   * or battery strings.
   */
  public TrackerStatus(String latitude, String longitude, String battery, String altitude, String tag, String password, List<String> admins)
  {
    this.latitude = latitude;
    this.longitude = longitude;
    this.battery = battery;
    this.altitude = altitude;
    this.tag = tag;
    this.password = password;
    this.admins = admins;
  }
}
