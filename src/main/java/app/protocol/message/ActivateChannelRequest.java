/*
 * Holds the parameters of a channel activation request and converts them to and from a keyed
 * MessageBuffer. The decoding path goes through the buffer constructor. It passes the buffer to
 * PhpEvent, then readFields fills every field. The building path goes through the all-arguments
 * constructor, or the empty constructor plus setters. writeTo emits the inherited common fields
 * first, then the same sixteen keys that readFields reads. The manual flag is held as a string, so
 * a decoded value other than ON or OFF is written back unchanged.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class ActivateChannelRequest
extends PhpEvent
{
  public String getActivationCode()
  {
    return this.activationCode;
  }
  
  public boolean isManual()
  {
    // True only for the exact, case-sensitive string ON, so a null value or any other text gives
    // false. Calling equals on the literal keeps a null field from throwing.
    return "ON".equals(this.manual);
  }
  
  public String getChannelId()
  {
    return this.channelId;
  }
  
  public String getClientIp()
  {
    return this.clientIp;
  }
  
  public String getDeviceDescription()
  {
    return this.deviceDescription;
  }
  
  public String getLanguage()
  {
    return this.language;
  }
  
  public String getLegacyChannelId()
  {
    return this.legacyChannelId;
  }
  
  public String getServerIp()
  {
    return this.serverIp;
  }
  
  public int getServerPort()
  {
    return this.serverPort;
  }
  
  public String getSinceDate()
  {
    return this.sinceDate;
  }
  
  public String getPushToken()
  {
    return this.pushToken;
  }
  
  public String getTwoFactorCode()
  {
    return this.twoFactorCode;
  }
  
  public String getType()
  {
    return this.type;
  }
  
  public String getUser()
  {
    return this.user;
  }
  
  public String getVersion()
  {
    return this.version;
  }
  
  public String getVoipPushToken()
  {
    return this.voipPushToken;
  }
  
  public void setActivationCode(String val)
  {
    this.activationCode = val;
  }
  
  public void setManual(boolean val)
  {
    // Maps the boolean onto the two strings that isManual and writeTo work with. For example,
    // setManual(true) followed by isManual() returns true.
    if (val) {
      this.manual = "ON";
    } else {
      this.manual = "OFF";
    }
  }
  
  public void setChannelId(String val)
  {
    this.channelId = val;
  }
  
  public void setClientIp(String val)
  {
    this.clientIp = val;
  }
  
  public void setDeviceDescription(String val)
  {
    this.deviceDescription = val;
  }
  
  public void setLanguage(String val)
  {
    this.language = val;
  }
  
  public void setLegacyChannelId(String val)
  {
    this.legacyChannelId = val;
  }
  
  public void setServerIp(String val)
  {
    this.serverIp = val;
  }
  
  public void setServerPort(int val)
  {
    this.serverPort = val;
  }
  
  public void setSinceDate(String val)
  {
    this.sinceDate = val;
  }
  
  public void setPushToken(String val)
  {
    this.pushToken = val;
  }
  
  public void setTwoFactorCode(String val)
  {
    this.twoFactorCode = val;
  }
  
  public void setType(String val)
  {
    this.type = val;
  }
  
  public void setUser(String val)
  {
    this.user = val;
  }
  
  public void setVersion(String val)
  {
    this.version = val;
  }
  
  public void setVoipPushToken(String val)
  {
    this.voipPushToken = val;
  }
    
  private String activationCode;
  // Stored as "ON"/"OFF" on the wire
  private String manual;
  private String channelId;
  private String clientIp;
  private String deviceDescription;
  private String language;
  private String legacyChannelId;
  private String serverIp;
  private int serverPort;
  private String sinceDate;
  private String pushToken;
  private String twoFactorCode;
  private String type;
  private String user;
  private String version;
  private String voipPushToken;
    
  public ActivateChannelRequest(MessageBuffer buffer)
    throws Exception
  {
    // The base class gets the buffer before readFields fills this class's fields. The same numeric
    // constant is passed in all three constructors.
    super(536870921, buffer, false);
    this.readFields(buffer);
  }
    
  public ActivateChannelRequest(String channelId, String user, String serverIp, int serverPort, String type, String version, String sinceDate, String language, String pushToken, String activationCode, boolean manual, String legacyChannelId, String clientIp, String deviceDescription, String twoFactorCode, String voipPushToken)
  {
    super(536870921, false);
    this.channelId = channelId;
    this.user = user;
    this.serverIp = serverIp;
    this.serverPort = serverPort;
    this.type = type;
    this.version = version;
    this.sinceDate = sinceDate;
    this.language = language;
    this.pushToken = pushToken;
    this.activationCode = activationCode;
    // Uses the same ON/OFF mapping as setManual, so a request built this way never holds a null
    // manual value.
    if (manual) {
      this.manual = "ON";
    } else {
      this.manual = "OFF";
    }
    this.legacyChannelId = legacyChannelId;
    this.clientIp = clientIp;
    this.deviceDescription = deviceDescription;
    this.twoFactorCode = twoFactorCode;
    this.voipPushToken = voipPushToken;
  }
    
  @Override
  public String getTypeName()
  {
    return "ACTIVATE_CHANNEL";
  }
    
  public ActivateChannelRequest()
  {
    // Leaves every string field null and serverPort at 0, so isManual returns false until
    // setManual is called.
    super(536870921, false);
  }
    
  private final void readFields(final MessageBuffer buffer)
    throws Exception
  {
    // Wire keys differ from field names in three places: id feeds channelId, id_2 feeds
    // legacyChannelId and device_descr feeds deviceDescription. writeTo uses the same pairs.
    this.channelId = buffer.readString("id", null);
    this.user = buffer.readString("user", null);
    this.serverIp = buffer.readString("server_ip", null);
    // The only integer field, read with readIntOr and 0 as its fallback argument instead of with
    // readString.
    this.serverPort = buffer.readIntOr("server_port", 0);
    this.type = buffer.readString("type", null);
    this.version = buffer.readString("version", null);
    this.sinceDate = buffer.readString("since_date", null);
    this.language = buffer.readString("language", null);
    this.pushToken = buffer.readString("push_token", null);
    this.activationCode = buffer.readString("activation_code", null);
    // Stores the raw string without mapping it to ON or OFF, so isManual decides the truth value
    // when it is asked.
    this.manual = buffer.readString("is_manual", null);
    this.legacyChannelId = buffer.readString("id_2", null);
    this.clientIp = buffer.readString("client_ip", null);
    this.deviceDescription = buffer.readString("device_descr", null);
    this.twoFactorCode = buffer.readString("two_factor_code", null);
    this.voipPushToken = buffer.readString("voip_push_token", null);
  }
    
  @Override
  public int writeTo(MessageBuffer buffer)
    throws Exception
  {
    // Inherited common fields are written before this message's own keys.
    super.writeCommonFields(buffer);
    buffer.writeString("id", this.channelId);
    buffer.writeString("user", this.user);
    buffer.writeString("server_ip", this.serverIp);
    buffer.writeInt("server_port", this.serverPort);
    buffer.writeString("type", this.type);
    buffer.writeString("version", this.version);
    buffer.writeString("since_date", this.sinceDate);
    buffer.writeString("language", this.language);
    buffer.writeString("push_token", this.pushToken);
    buffer.writeString("activation_code", this.activationCode);
    buffer.writeString("is_manual", this.manual);
    buffer.writeString("id_2", this.legacyChannelId);
    buffer.writeString("client_ip", this.clientIp);
    buffer.writeString("device_descr", this.deviceDescription);
    buffer.writeString("two_factor_code", this.twoFactorCode);
    buffer.writeString("voip_push_token", this.voipPushToken);
    // Returns whatever flush reports. The keys above follow the same order in which readFields
    // reads them.
    return buffer.flush();
  }
}
