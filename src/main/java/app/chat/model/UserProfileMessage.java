/*
 * Wraps a single UserProfile, read from and written to the "active_subject" key of a
 * MessageBuffer. Parsing catches any failure and leaves the profile null, so construction from a
 * buffer keeps an empty message rather than failing on a bad profile. Serialisation writes that
 * one key only when a profile is set.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserProfileMessage extends DataModel {
  private UserProfile profile;

  /**
   * The exception is swallowed, so a profile that cannot be parsed leaves profile null and gives
   * no error.
   */
  private void loadProfile(MessageBuffer buffer) {
    try {
      profile = new UserProfile(buffer, "active_subject", false);
    } catch (Exception ex) {

    }

  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o instanceof UserProfileMessage) {
      UserProfileMessage other = (UserProfileMessage) o;
      // A double negation of the usual null-safe check. It is true when both profiles are null, or
      // when profile.equals(other.profile) holds.
      return !(profile != null ? !profile.equals(other.profile) : other.profile != null);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(profile);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    // Returns {} when no profile is set. Otherwise the profile is nested as a map under
    // "active_subject".
    Map<String, Object> map = new HashMap<>();
    if(profile != null) {
      map.put("active_subject", profile.toMap());
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    // Uses writeToBuffer and then returns the buffer's string form.
    writeToBuffer(buffer);
    return buffer.toString();
  }

  @Override
  public UserProfileMessage parse(MessageBuffer buffer) throws Exception {
    return new UserProfileMessage(buffer);
  }

  public UserProfile getProfile() {
    return profile;
  }

  @Override
  public String toString() {
    String buffer = "UserProfile : " + profile;
    buffer += "\n";
    return buffer;
  }

  /**
   * Writes nothing at all when profile is null, so the buffer keeps only what it already held.
   */
  public void writeToBuffer(final MessageBuffer buffer) throws Exception {
    if(profile != null) {
      buffer.writeMap("active_subject", profile.toMap());
    }
  }

  public void setProfile(UserProfile profile) {
    this.profile = profile;
  }

  public UserProfileMessage(MessageBuffer buffer) throws Exception {
    loadProfile(buffer);
  }

  /**
   * stb true reads the tagged value as text and sets it as the copy's content. false makes the
   * tagged object the copy's current node. The profile is then loaded from the copy.
   */
  public UserProfileMessage(MessageBuffer buffer, String tag, boolean stb) throws Exception {
    MessageBuffer copied = buffer.copy();
    if(stb) {
      copied.setContent(buffer.readText(tag));
    } else {
      copied.setCurrent(buffer.readObject(tag));
    }
    loadProfile(copied);
  }

  public UserProfileMessage(UserProfile profile) {
    this.profile = profile;
  }

  /**
   * profile stays null until setProfile is called.
   */
  public UserProfileMessage() {

  }

}
