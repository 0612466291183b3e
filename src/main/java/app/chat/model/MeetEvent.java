/*
 * Carries an event-type string, a creator UserProfile, a call id and a token id, and converts them
 * to maps and MessageBuffer content and back. toMap, writeFields and readFields all use the keys
 * meet_event_type, creator, call_id and token_id. Only the creator is nested. Reading continues
 * past a creator that cannot be parsed and leaves it null.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MeetEvent extends DataModel {

  /**
   * Stored under "meet_event_type", not under the plain "type" key used by other events.
   */
  private String meetEventType;
  private UserProfile creator;
  private String callId;
  private String tokenId;

  public MeetEvent() {
  }

  public MeetEvent(String type, UserProfile creator, String callId, String token) {
    this.meetEventType = type;
    this.creator = creator;
    this.callId = callId;
    this.tokenId = token;
  }

  public void setMeetEventType(String type) {
    this.meetEventType = type;
  }

  public void setCreator(UserProfile creator) {
    this.creator = creator;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof MeetEvent) {
      MeetEvent other = (MeetEvent) object;
      // All four fields take part, the same ones hashed in hashCode.
      return ((meetEventType == null) ?
          (other.meetEventType == null) :
          meetEventType.equals(other.meetEventType)) &&
          ((creator == null) ? (other.creator == null) : creator.equals(other.creator)) &&
          ((callId == null) ? (other.callId == null) : callId.equals(other.callId)) &&
          ((tokenId == null) ? (other.tokenId == null) : tokenId.equals(other.tokenId));
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(meetEventType, creator, callId, tokenId);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();
    if (meetEventType != null) {
      map.put("meet_event_type", meetEventType);
    }
    if (creator != null) {
      map.put("creator", creator.toMap());
    }
    if (callId != null) {
      map.put("call_id", callId);
    }
    if (tokenId != null) {
      map.put("token_id", tokenId);
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public MeetEvent parse(MessageBuffer buffer) throws Exception {
    return new MeetEvent(buffer);
  }

  public String getCallId() {
    return callId;
  }

  public String getTokenId() {
    return tokenId;
  }

  @Override
  public String toString() {
    // The labels differ from the field names: the creator prints as "User" and the token id as
    // "Token".
    String string = "Type : " + meetEventType;
    string += ", User : " + creator;
    string += ", CallId : " + callId;
    string += ", Token : " + tokenId;
    return string + "\n";
  }

  public String getMeetEventType() {
    return meetEventType;
  }

  public UserProfile getCreator() {
    return creator;
  }

  public void writeFields(final MessageBuffer buffer) throws Exception {
    buffer.writeString("meet_event_type", meetEventType);
    // Guarded because creator.toMap() would fail on null; the string writes around it are not
    // guarded.
    if (creator != null) {
      buffer.writeMap("creator", creator.toMap());
    }
    buffer.writeString("call_id", callId);
    buffer.writeString("token_id", tokenId);
  }

  public void setCallId(String callId) {
    this.callId = callId;
  }

  public void setTokenId(String token) {
    this.tokenId = token;
  }

  private void readFields(MessageBuffer buffer) {
    meetEventType = buffer.readString("meet_event_type", null);
    try {
      // Exceptions from reading the creator are swallowed, so call_id and token_id, which are read
      // afterwards, still load.
      creator = new UserProfile(buffer, "creator", false);
    }
    catch (Exception exception) {
    }
    callId = buffer.readString("call_id", null);
    tokenId = buffer.readString("token_id", null);
  }

  public MeetEvent(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  // Reads the nested entry under key, either as serialized text or as an object
  public MeetEvent(MessageBuffer buffer,
                   String key,
                   boolean serialized) throws Exception {
    // The copy is aimed at the entry under key before readFields runs, so the four keys are found
    // inside that entry.
    MessageBuffer dataBuffer = buffer.copy();
    if (serialized) {
      dataBuffer.setContent(buffer.readText(key));
    }
    else {
      dataBuffer.setCurrent(buffer.readObject(key));
    }
    readFields(dataBuffer);
  }
}
