/*
 * Wraps a single Call2 under the wire key "phonecall_profile" and converts it to and from a
 * MessageBuffer. Reading builds the call from that nested field. Writing stores the call's own
 * toMap result there, and toMap does the same whenever a call is set.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneCallMessage extends DataModel
{
  private Call2 phoneCallProfile;

  public PhoneCallMessage()
  {
  }

  /**
   * If building the Call2 throws, phoneCallProfile keeps its earlier value, which is null for an
   * instance made by the buffer constructors.
   */
  private void readFields(MessageBuffer buffer)
  {
    try {
      this.phoneCallProfile = new Call2(buffer, "phonecall_profile", false);
    }
    catch(Exception ex) {}
  }

  /**
   * Two instances are equal when both hold no call or both hold equal calls. hashCode hashes the
   * same single field.
   */
  @Override
  public boolean equals(Object object)
  {
    if(this == object) return true;

    if(object instanceof PhoneCallMessage) {
      PhoneCallMessage other = ((PhoneCallMessage) object);
      return (phoneCallProfile == null?other.phoneCallProfile == null:phoneCallProfile.equals(other.phoneCallProfile));
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(phoneCallProfile);
  }

  @Override
  public Map<String,Object> toMap() throws Exception
  {
    Map<String,Object> map = new HashMap<String,Object>();
    if(phoneCallProfile != null) map.put("phonecall_profile", phoneCallProfile.toMap());
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception
  {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public PhoneCallMessage parse(MessageBuffer buffer) throws Exception
  {
    return new PhoneCallMessage(buffer);
  }

  /** The call the message is about. */
  public Call2 getCall()
  {
    // getCall and getPhoneCallProfile return the same field.
    return phoneCallProfile;
  }

  public Call2 getPhoneCallProfile()
  {
    return this.phoneCallProfile;
  }

  @Override
  public String toString()
  {
    String ret = "PhoneCall : "+phoneCallProfile;
    return ret+"\n";
  }

  /**
   * With no call set, no write is made to the buffer.
   */
  public void writeFields(final MessageBuffer buffer) throws Exception
  {
    if(phoneCallProfile!=null) buffer.writeMap("phonecall_profile", phoneCallProfile.toMap());
  }

  public void setPhoneCallProfile(Call2 phoneCallProfile)
  {
    this.phoneCallProfile = phoneCallProfile;
  }

  public PhoneCallMessage(MessageBuffer buffer) throws Exception
  {
    readFields(buffer);
  }

  /**
   * Reads from a copy of buffer that points either at the text (isStorable true) or at the object
   * stored under field.
   */
  public PhoneCallMessage(MessageBuffer buffer, String field, boolean isStorable) throws Exception
  {
    MessageBuffer buff = buffer.copy();
    if(isStorable)
      buff.setContent(buffer.readText(field));
    else
      buff.setCurrent(buffer.readObject(field));
    readFields(buff);
  }

  public PhoneCallMessage(Call2 phoneCallProfile)
  {
    this.phoneCallProfile = phoneCallProfile;
  }
}
