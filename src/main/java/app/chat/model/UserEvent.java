/*
 * Wraps one UserProfile as a nested map under "user" and converts it to a map and MessageBuffer
 * content and back. toMap and writeFields both omit the entry when the user is null. readFields
 * leaves the user null when the nested profile cannot be read.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserEvent extends DataModel {

  private UserProfile user;

  public UserEvent() {
  }

  public UserEvent(UserProfile user) {
    this.user = user;
  }

  public void setUser(UserProfile user) {
    this.user = user;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof UserEvent) {
      UserEvent other = (UserEvent) object;
      return ((user == null) ? (other.user == null) : user.equals(other.user));
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(user);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<String, Object>();
    // The guard avoids calling toMap on null; an event with no user maps to an empty map.
    if (user != null) {
      map.put("user", user.toMap());
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public UserEvent parse(MessageBuffer buffer) throws Exception {
    return new UserEvent(buffer);
  }

  public UserProfile getUser() {
    return user;
  }

  @Override
  public String toString() {
    String string = "User : " + user;
    return string + "\n";
  }

  public void writeFields(final MessageBuffer buffer) throws Exception {
    if (user != null) {
      // The same null guard as toMap, so an event without a user writes nothing at all.
      buffer.writeMap("user", user.toMap());
    }
  }

  private void readFields(MessageBuffer buffer) {
    try {
      // Any exception while reading the profile is swallowed, so this step never fails the parse
      // and user stays null.
      user = new UserProfile(buffer, "user", false);
    }
    catch (Exception exception) {
    }
  }

  public UserEvent(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  // Reads the nested entry under key, either as serialized text or as an object
  public UserEvent(MessageBuffer buffer,
                   String key,
                   boolean serialized) throws Exception {
    // readFields reads from the copy aimed at the entry under key, so "user" is looked up inside
    // that entry.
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
