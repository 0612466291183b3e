/*
 * Models a profile-picture update notification: a key, type and time as text, plus the affected
 * user as a nested UserProfile. readFields, writeFields and toMap all place the user under the
 * "entity" key, not "user", so their output can be read back by the buffer constructor. equals and
 * hashCode cover the same four fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
* Holds notification when a user updates the profile picture
*/
public class ProfilePicUpdateNotification extends DataModel {

  /**
   * Type tag for this notification; readFields keeps the buffer's type field as is and does not
   * compare it to this value.
   */
  public static final String TYPE = "PPicUpdateNFI";

  private String key;
  private String type;
  /**
   * Time is kept as raw text; nothing here parses it or checks its format.
   */
  private String time;
  private UserProfile user;

  public ProfilePicUpdateNotification() {
  }

  public ProfilePicUpdateNotification( MessageBuffer buffer ) throws Exception {
    readFields(buffer);
  }


  /**
   * Reads the notification from the value under property, either as encoded text set as the fork's
   * content or as a nested object made the fork's current position.
   */
  public ProfilePicUpdateNotification( MessageBuffer buffer, String property, boolean asText ) throws Exception {
    MessageBuffer fork = buffer.copy();
    if(asText) fork.setContent(buffer.readText(property));
    else fork.setCurrent(buffer.readObject(property));

    readFields(fork);
  }


  public ProfilePicUpdateNotification( String key, String type, String time, UserProfile user ) {
    this.key = key;
    this.type = type;
    this.time = time;
    this.user = user;
  }

  /**
   * String keys missing from the buffer become null. A failure while building UserProfile from
   * "entity" is dropped, leaving user null while key, type and time stay loaded.
   */
  private void readFields( MessageBuffer buffer ) {
    this.key = buffer.readString("key", null);
    this.type = buffer.readString("type", null);
    this.time = buffer.readString("time", null);


    try {
      this.user = new UserProfile( buffer, "entity", false);
    } catch (Exception e) {
      //Do nothing
    }


  }

  /**
   * String fields are passed to writeString even when null; the user is written only when set, as
   * the map from UserProfile.toMap under "entity".
   */
  public void writeFields( final MessageBuffer buffer ) throws Exception {
    buffer.writeString("key", key);
    buffer.writeString("type", type);
    buffer.writeString("time", time);
    if(this.user != null ) buffer.writeMap("entity", user.toMap());
  }


  public String getKey() {
    return this.key;
  }

  public String getTime() {
    return this.time;
  }

  @Override
  public String toString() {
    String str = "Key : " + key;
    str += ", Type : " + type;
    str += ", Time : " + time;
    str += ", User : " + user;
    str += "\n";
    return str;
  }

  public String getType() {
    return this.type;
  }

  public UserProfile getUser() {
    return this.user;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUser( UserProfile user ) {
    this.user = user;
  }

  /**
   * Null-aware comparison of key, type, time and user in that order, returning false at the first
   * difference.
   */
  @Override
  public boolean equals( Object object ) {
    if ( this == object ) return true;

    if ( object instanceof ProfilePicUpdateNotification ) {
      ProfilePicUpdateNotification that = (ProfilePicUpdateNotification) object;
      if( ( this.key == null ) ? ( that.key != null ) : ! this.key.equals( that.key ) ) return false;
      if( ( this.type == null ) ? ( that.type != null ) : ! this.type.equals( that.type ) ) return false;
      if( ( this.time == null ) ? ( that.time != null ) : ! this.time.equals( that.time ) ) return false;
      if( ( this.user == null ) ? ( that.user != null ) : ! this.user.equals( that.user ) ) return false;

      return true;
    }

    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash( key, type, time, user );
  }


  /**
   * Skips null fields, so a default-constructed instance yields an empty map and a user-only
   * instance yields just "entity".
   */
  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();

    if( this.key != null ) map.put("key", this.key);

    if( this.type != null ) map.put("type", this.type);

    if( this.time != null ) map.put("time", this.time);

    if( this.user != null ) map.put("entity", this.user.toMap());

    return map;
  }



  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    this.writeFields(buffer);
    return buffer.toString();
  }



  /**
   * Creates a fresh instance from buffer rather than filling this one.
   */
  @Override
  public ProfilePicUpdateNotification parse(MessageBuffer buffer) throws Exception {
    return new ProfilePicUpdateNotification(buffer);
  }
}
