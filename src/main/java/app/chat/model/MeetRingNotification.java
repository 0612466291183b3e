/*
 * Models a meeting ring notification and converts it to and from a MessageBuffer. Incoming data
 * goes through readFields, which reads four string fields and hands the nested "data" entry to
 * CallInvite's own buffer constructor. Outgoing data goes through writeFields or toMap, which use
 * the same keys, so notificationId travels as "id". The persistent flag is kept as the text "ON"
 * or "OFF" and turned back into a boolean by isPersistent. equals and hashCode cover the same five
 * fields, so equal instances hash alike.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
* Holds notification as Ring
*/
public class MeetRingNotification extends DataModel {

  /**
   * Type tag for ring notifications; readFields stores whatever the buffer's type field holds
   * without comparing it to this value.
   */
  public static final String TYPE = "MEET_RING";


  private String type;
  private String notificationId;
  private String timestamp;
  /**
   * Holds "ON" or "OFF" when set through the boolean constructor or setPersistent, but readFields
   * copies any string, or null, straight from the buffer.
   */
  private String persistent;
  private CallInvite data;

  public MeetRingNotification() {
  }

  public MeetRingNotification( MessageBuffer buffer ) throws Exception {
    readFields(buffer);
  }


  /**
   * Reads a notification nested under property of buffer. With asText the property holds the
   * notification as encoded text, which becomes the fork's content; otherwise the fork's current
   * position is moved to the nested object. Fields are then read from the fork, not from buffer
   * itself.
   */
  public MeetRingNotification( MessageBuffer buffer, String property, boolean asText ) throws Exception {
    MessageBuffer fork = buffer.copy();
    if(asText) fork.setContent(buffer.readText(property));
    else fork.setCurrent(buffer.readObject(property));

    readFields(fork);
  }


  public MeetRingNotification( String type, String notificationId, String timestamp, boolean persistent, CallInvite data ) {
    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    // Example: true stores "ON" and false stores "OFF"; isPersistent maps these back to the same
    // booleans.
    if( persistent ) this.persistent = "ON";
    else this.persistent = "OFF";
    this.data = data;
  }

  /**
   * Missing string keys fall back to null. The key for notificationId is "id", matching
   * writeFields and toMap.
   */
  private void readFields( MessageBuffer buffer ) {
    this.type = buffer.readString("type", null);
    this.notificationId = buffer.readString("id", null);
    this.timestamp = buffer.readString("timestamp", null);
    this.persistent = buffer.readString("persistent", null);


    // If CallInvite cannot be built from the "data" entry, the exception is dropped and data stays
    // null, while the string fields already read are kept.
    try {
      this.data = new CallInvite( buffer, "data", false);
    } catch (Exception e) {
      //Do nothing
    }


  }

  /**
   * Calls writeString for each string field even when it is null; data is written only when set,
   * as the map from CallInvite.toMap.
   */
  public void writeFields( final MessageBuffer buffer ) throws Exception {
    buffer.writeString("type", type);
    buffer.writeString("id", notificationId);
    buffer.writeString("timestamp", timestamp);
    buffer.writeString("persistent", persistent);
    if(this.data != null ) buffer.writeMap("data", data.toMap());
  }


  public CallInvite getData() {
    return this.data;
  }

  public String getNotificationId() {
    return this.notificationId;
  }

  @Override
  public String toString() {
    String str = "Type : " + type;
    str += ", NotificationId : " + notificationId;
    str += ", Timestamp : " + timestamp;
    str += ", Persistent : " + persistent;
    str += ", Data : " + data;
    str += "\n";
    return str;
  }

  /**
   * True only for the exact text "ON"; null, "OFF", "on" or any other parsed value gives false.
   */
  public boolean isPersistent() {
    if ("ON".equals(persistent)) {
      return true;
    } else {
      return false;
    }
  }

  public String getTimestamp() {
    return this.timestamp;
  }

  public String getType() {
    return this.type;
  }

  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }

  public void setPersistent( boolean persistent ) {
    if( persistent ) this.persistent = "ON";
    else this.persistent = "OFF";
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  public void setData( CallInvite data ) {
    this.data = data;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Null-aware comparison of the same five fields hashCode uses, returning false at the first
   * difference; persistent is compared as stored text, not as a boolean.
   */
  @Override
  public boolean equals( Object object ) {
    if ( this == object ) return true;

    if ( object instanceof MeetRingNotification ) {
      MeetRingNotification that = (MeetRingNotification) object;
      if( ( this.type == null ) ? ( that.type != null ) : ! this.type.equals( that.type ) ) return false;
      if( ( this.notificationId == null ) ? ( that.notificationId != null ) : ! this.notificationId.equals( that.notificationId ) ) return false;
      if( ( this.timestamp == null ) ? ( that.timestamp != null ) : ! this.timestamp.equals( that.timestamp ) ) return false;
      if( ( this.persistent == null ) ? ( that.persistent != null ) : ! this.persistent.equals( that.persistent ) ) return false;
      if( ( this.data == null ) ? ( that.data != null ) : ! this.data.equals( that.data ) ) return false;

      return true;
    }

    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash( type, notificationId, timestamp, persistent, data );
  }


  /**
   * Unlike writeFields, leaves out every key whose value is null, so a default-constructed
   * instance gives an empty map; nested data becomes a map of its own.
   */
  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();

    if( this.type != null ) map.put("type", this.type);

    if( this.notificationId != null ) map.put("id", this.notificationId);

    if( this.timestamp != null ) map.put("timestamp", this.timestamp);

    if( this.persistent != null ) map.put("persistent", this.persistent);

    if( this.data != null ) map.put("data", this.data.toMap());

    return map;
  }



  /**
   * Writes this instance's fields into buffer, then returns the buffer's text form.
   */
  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    this.writeFields(buffer);
    return buffer.toString();
  }



  /**
   * Builds a new instance from buffer; this instance is left unchanged.
   */
  @Override
  public MeetRingNotification parse(MessageBuffer buffer) throws Exception {
    return new MeetRingNotification(buffer);
  }
}
