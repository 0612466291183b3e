/*
 * Wraps a single token string stored under the key "token" and converts it to a map and
 * MessageBuffer content and back. equals, hashCode, toMap, writeFields and readFields all depend
 * on that one field alone.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TokenEvent extends DataModel {

  private String token;

  public TokenEvent() {
  }

  public TokenEvent(String token) {
    this.token = token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof TokenEvent) {
      TokenEvent other = (TokenEvent) object;
      return ((token == null) ? (other.token == null) : token.equals(other.token));
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(token);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // A null token yields an empty map rather than an entry with a null value.
    Map<String, Object> map = new HashMap<String, Object>();
    if (token != null) {
      map.put("token", token);
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public TokenEvent parse(MessageBuffer buffer) throws Exception {
    return new TokenEvent(buffer);
  }

  public String getToken() {
    return token;
  }

  @Override
  public String toString() {
    String string = "Token : " + token;
    return string + "\n";
  }

  public void writeFields(final MessageBuffer buffer) throws Exception {
    // Written even when the token is null; what the buffer does with null is decided inside
    // writeString.
    buffer.writeString("token", token);
  }

  private void readFields(MessageBuffer buffer) {
    // The null default leaves the field null when the "token" key is absent.
    token = buffer.readString("token", null);
  }

  public TokenEvent(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  // Reads the nested entry under key, either as serialized text or as an object
  public TokenEvent(MessageBuffer buffer,
                    String key,
                    boolean serialized) throws Exception {
    // Reading happens against the copy aimed at the entry under key, so "token" is looked up
    // inside it.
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
