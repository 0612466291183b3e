/*
 * Wraps a single Message2 under the "message_profile" key and converts it to and from a
 * MessageBuffer. Reading hands that entry to Message2's own buffer constructor, and writing,
 * toMap, equality and hashing all work through this one field.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
* Holds a notification carrying a message profile
*/
public class MessageProfileNotification2 extends DataModel {


  private Message2 messageProfile;

  public MessageProfileNotification2() {
  }

  public MessageProfileNotification2( MessageBuffer buffer ) throws Exception {
    readFields(buffer);
  }


  /**
   * Reads the wrapper from the value under property, either as encoded text set as the fork's
   * content or as a nested object made the fork's current position, then reads fields from the
   * fork.
   */
  public MessageProfileNotification2( MessageBuffer buffer, String property, boolean asText ) throws Exception {
    MessageBuffer fork = buffer.copy();
    if(asText) fork.setContent(buffer.readText(property));
    else fork.setCurrent(buffer.readObject(property));

    readFields(fork);
  }


  public MessageProfileNotification2( Message2 messageProfile ) {
    this.messageProfile = messageProfile;
  }

  /**
   * If Message2 cannot be built from "message_profile", the exception is dropped and
   * messageProfile stays null, so construction still succeeds.
   */
  private void readFields( MessageBuffer buffer ) {
    try {
      this.messageProfile = new Message2( buffer, "message_profile", false);
    } catch (Exception e) {
      //Do nothing
    }


  }

  /**
   * Writes nothing when messageProfile is null, so serialize then adds no entries to the buffer.
   */
  public void writeFields( final MessageBuffer buffer ) throws Exception {
    if(this.messageProfile != null ) buffer.writeMap("message_profile", messageProfile.toMap());
  }


  public Message2 getMessageProfile() {
    return this.messageProfile;
  }

  @Override
  public String toString() {
    String str = "MessageProfile : " + messageProfile;
    str += "\n";
    return str;
  }

  public void setMessageProfile( Message2 messageProfile ) {
    this.messageProfile = messageProfile;
  }

  @Override
  public boolean equals( Object object ) {
    if ( this == object ) return true;

    if ( object instanceof MessageProfileNotification2 ) {
      MessageProfileNotification2 that = (MessageProfileNotification2) object;
      // Two wrappers are equal when both profiles are null or Message2.equals reports them equal.
      if( ( this.messageProfile == null ) ? ( that.messageProfile != null ) : ! this.messageProfile.equals( that.messageProfile ) ) return false;

      return true;
    }

    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash( messageProfile );
  }


  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();

    // A null profile gives an empty map; otherwise the profile is nested as its own map.
    if( this.messageProfile != null ) map.put("message_profile", this.messageProfile.toMap());

    return map;
  }



  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    this.writeFields(buffer);
    return buffer.toString();
  }



  /**
   * Builds a new wrapper from buffer and leaves this one untouched.
   */
  @Override
  public MessageProfileNotification2 parse(MessageBuffer buffer) throws Exception {
    return new MessageProfileNotification2(buffer);
  }


}
