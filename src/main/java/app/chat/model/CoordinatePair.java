/*
 * Holds two latitude and longitude pairs as strings, exchanged with a MessageBuffer under the
 * short keys "lat1", "long1", "lat2" and "long2". readFields, writeFields and toMap must keep
 * those keys in step. No value is parsed as a number, so each coordinate keeps the exact text it
 * arrived with.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CoordinatePair extends DataModel {

  private String latitude1;

  private String longitude1;

  private String latitude2;

  private String longitude2;

  public CoordinatePair() {
  }

  /**
   * Each coordinate defaults to null when its key is missing. There are no nested objects, so
   * nothing here is wrapped in a try block.
   */
  private void readFields(MessageBuffer buffer) {
    latitude1 = buffer.readString("lat1", null);
    longitude1 = buffer.readString("long1", null);
    latitude2 = buffer.readString("lat2", null);
    longitude2 = buffer.readString("long2", null);
  }

  public void setLongitude1(String longitude1) {
    this.longitude1 = longitude1;
  }

  public void setLongitude2(String longitude2) {
    this.longitude2 = longitude2;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof CoordinatePair) {
      CoordinatePair other = (CoordinatePair) object;
      // Coordinates are compared as text, so "1.0" and "1.00" count as different even though they
      // are numerically equal.
      if (latitude1 == null ? other.latitude1 != null : !latitude1.equals(other.latitude1)) {
        return false;
      }
      if (longitude1 == null ? other.longitude1 != null : !longitude1.equals(other.longitude1)) {
        return false;
      }
      if (latitude2 == null ? other.latitude2 != null : !latitude2.equals(other.latitude2)) {
        return false;
      }
      if (longitude2 == null ? other.longitude2 != null : !longitude2.equals(other.longitude2)) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares.
    return Objects.hash(latitude1, longitude1, latitude2, longitude2);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // Absent coordinates are omitted, so with only latitude1 "10" set the result is {lat1=10}.
    Map<String, Object> map = new HashMap<>();
    if (latitude1 != null) {
      map.put("lat1", latitude1);
    }
    if (longitude1 != null) {
      map.put("long1", longitude1);
    }
    if (latitude2 != null) {
      map.put("lat2", latitude2);
    }
    if (longitude2 != null) {
      map.put("long2", longitude2);
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public CoordinatePair parse(MessageBuffer buffer) throws Exception {
    return new CoordinatePair(buffer);
  }

  public String getLatitude1() {
    return latitude1;
  }

  public String getLatitude2() {
    return latitude2;
  }

  @Override
  public String toString() {
    // With only latitude1 "10" set, this gives "Latitude1 : 10, Longitude1 : null, Latitude2 :
    // null, Longitude2 : null" followed by a newline.
    String string = "";
    string += "Latitude1 : " + latitude1;
    string += ", Longitude1 : " + longitude1;
    string += ", Latitude2 : " + latitude2;
    string += ", Longitude2 : " + longitude2;
    string += "\n";
    return string;
  }

  public String getLongitude1() {
    return longitude1;
  }

  public String getLongitude2() {
    return longitude2;
  }

  public void writeFields(final MessageBuffer buffer) throws Exception {
    // All four strings are written even when null, unlike toMap, which drops them.
    buffer.writeString("lat1", latitude1);
    buffer.writeString("long1", longitude1);
    buffer.writeString("lat2", latitude2);
    buffer.writeString("long2", longitude2);
  }

  public void setLatitude1(String latitude1) {
    this.latitude1 = latitude1;
  }

  public void setLatitude2(String latitude2) {
    this.latitude2 = latitude2;
  }

  public CoordinatePair(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * serialized chooses how property is read: as text loaded into the copy's content, or as an
   * object set as the copy's current position. The four coordinate keys are then read from that
   * copy.
   */
  public CoordinatePair(MessageBuffer buffer, String property, boolean serialized) throws Exception {
    MessageBuffer component = buffer.copy();
    if (serialized) {
      component.setContent(buffer.readText(property));
    } else {
      component.setCurrent(buffer.readObject(property));
    }
    readFields(component);
  }

  public CoordinatePair(String latitude1, String longitude1, String latitude2, String longitude2) {
    this.latitude1 = latitude1;
    this.longitude1 = longitude1;
    this.latitude2 = latitude2;
    this.longitude2 = longitude2;
  }
}
