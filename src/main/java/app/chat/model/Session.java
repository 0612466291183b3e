/*
 * Bundles a session's values: a token, an initVector string, the user's profile, a nested Region
 * kept as backendTopology, and an activeDatacenter name. readFields fills them, and writeFields or
 * toMap emit them. Two keys differ from the field names: "ctk" holds token and "iv" holds
 * initVector. The two nested objects are parsed inside try blocks, so a failing profile or region
 * leaves that field null while the rest still load.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Session extends DataModel {

  private String token;

  private String initVector;

  private UserProfile userProfile;

  private Region backendTopology;

  private String activeDatacenter;

  public Session() {
  }

  private void readFields(MessageBuffer buffer) {
    token = buffer.readString("ctk", null);
    initVector = buffer.readString("iv", null);
    try {
      userProfile = new UserProfile(buffer, "user_profile", false);
    } catch (Exception ex) {
    }
    try {
      backendTopology = new Region(buffer, "backend_topology", false);
    } catch (Exception ex) {
    }
    activeDatacenter = buffer.readString("active_datacenter", null);
  }

  public void setBackendTopology(Region backendTopology) {
    this.backendTopology = backendTopology;
  }

  /**
   * The parameter is named after the "ctk" key and sets token.
   */
  public void setToken(String ctk) {
    this.token = ctk;
  }

  /**
   * The parameter is named after the "iv" key and sets initVector.
   */
  public void setInitVector(String iv) {
    this.initVector = iv;
  }

  public void setUserProfile(UserProfile profile) {
    this.userProfile = profile;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof Session) {
      Session other = (Session) object;
      if (token == null ? other.token != null : !token.equals(other.token)) {
        return false;
      }
      if (initVector == null ? other.initVector != null : !initVector.equals(other.initVector)) {
        return false;
      }
      if (userProfile == null ? other.userProfile != null : !userProfile.equals(other.userProfile)) {
        return false;
      }
      // Uses the same null-aware test as the other fields: both null match, one null fails, and
      // otherwise Region's own equals decides.
      if (backendTopology == null ? other.backendTopology != null
          : !backendTopology.equals(other.backendTopology)) {
        return false;
      }
      if (activeDatacenter == null ? other.activeDatacenter != null
          : !activeDatacenter.equals(other.activeDatacenter)) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(token, initVector, userProfile, backendTopology, activeDatacenter);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<>();
    // Null fields are dropped, so a session holding only token "t" maps to {ctk=t}. The profile
    // and region become nested maps of their own.
    if (token != null) {
      map.put("ctk", token);
    }
    if (initVector != null) {
      map.put("iv", initVector);
    }
    if (userProfile != null) {
      map.put("user_profile", userProfile.toMap());
    }
    if (backendTopology != null) {
      map.put("backend_topology", backendTopology.toMap());
    }
    if (activeDatacenter != null) {
      map.put("active_datacenter", activeDatacenter);
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public Session parse(MessageBuffer buffer) throws Exception {
    return new Session(buffer);
  }

  public String getActiveDatacenter() {
    return activeDatacenter;
  }

  public Region getBackendTopology() {
    return backendTopology;
  }

  @Override
  public String toString() {
    String string = "";
    // Labels follow the wire keys rather than the field names, so the token prints under "Ctk" and
    // the initVector under "Iv".
    string += "Ctk : " + token;
    string += ", Iv : " + initVector;
    string += ", Profile : " + userProfile;
    string += ", BackendTopology : " + backendTopology;
    string += ", ActiveDatacenter : " + activeDatacenter;
    string += "\n";
    return string;
  }

  public String getToken() {
    return token;
  }

  public String getInitVector() {
    return initVector;
  }

  public UserProfile getUserProfile() {
    return userProfile;
  }

  public void writeFields(final MessageBuffer buffer) throws Exception {
    // The token, the initVector and activeDatacenter are written even when null, while the profile
    // and region are skipped when null.
    buffer.writeString("ctk", token);
    buffer.writeString("iv", initVector);
    if (userProfile != null) {
      buffer.writeMap("user_profile", userProfile.toMap());
    }
    if (backendTopology != null) {
      buffer.writeMap("backend_topology", backendTopology.toMap());
    }
    buffer.writeString("active_datacenter", activeDatacenter);
  }

  public void setActiveDatacenter(String activeDatacenter) {
    this.activeDatacenter = activeDatacenter;
  }

  public Session(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * Reads a session nested under property. When serialized is true, its text is loaded as the
   * copy's content; otherwise its object becomes the copy's current position, and readFields reads
   * from that copy.
   */
  public Session(MessageBuffer buffer, String property, boolean serialized) throws Exception {
    MessageBuffer component = buffer.copy();
    if (serialized) {
      component.setContent(buffer.readText(property));
    } else {
      component.setCurrent(buffer.readObject(property));
    }
    readFields(component);
  }

  /**
   * Takes every value as given, with no checks.
   */
  public Session(String token, String initVector, UserProfile userProfile,
      Region backendTopology, String activeDatacenter) {
    this.token = token;
    this.initVector = initVector;
    this.userProfile = userProfile;
    this.backendTopology = backendTopology;
    this.activeDatacenter = activeDatacenter;
  }
}
