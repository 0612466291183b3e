/*
 * Holds a group's admin list and its creator profile. readFields fills them from a MessageBuffer,
 * and writeFields or toMap emit them under the keys "admins" and "creator". The parsing
 * constructors, parse and serialize all route through those methods.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ChatGroup extends DataModel {

  private List<UserProfile> admins;

  private UserProfile creator;

  public ChatGroup() {
  }

  private void readFields(MessageBuffer buffer) {
    // The admin list is read through a new, empty UserProfile that acts only as the element
    // parser. Unlike the creator, this call has no try block around it.
    admins = new UserProfile().readListMaybeSerialized(buffer, "admins", false);
    // A creator that throws while parsing leaves creator null, and reading ends normally.
    try {
      creator = new UserProfile(buffer, "creator", false);
    } catch (Exception ex) {
    }
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof ChatGroup) {
      ChatGroup other = (ChatGroup) object;
      // List equality here depends on order, so the same admins in a different order make two
      // groups unequal.
      if (admins == null ? other.admins != null : !admins.equals(other.admins)) {
        return false;
      }
      if (creator == null ? other.creator != null : !creator.equals(other.creator)) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(admins, creator);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<>();
    // A null admin list is left out of the map. Any non-null list, even an empty one, is converted
    // and stored.
    if (admins != null) {
      map.put("admins", DataModel.toMapList(admins));
    }
    if (creator != null) {
      map.put("creator", creator.toMap());
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public ChatGroup parse(MessageBuffer buffer) throws Exception {
    return new ChatGroup(buffer);
  }

  public List<UserProfile> getAdmins() {
    return admins;
  }

  public UserProfile getCreator() {
    return creator;
  }

  @Override
  public String toString() {
    String string = "";
    string += "Admins : " + admins;
    string += ", Creator : " + creator;
    string += "\n";
    return string;
  }

  public void writeFields(final MessageBuffer buffer) throws Exception {
    // The admin list is converted and written with no null check here, whereas the creator is
    // written only when present.
    buffer.writeCollection("admins", DataModel.toMapList(admins));
    if (creator != null) {
      buffer.writeMap("creator", creator.toMap());
    }
  }

  public void setAdmins(List<UserProfile> admins) {
    this.admins = admins;
  }

  public void setCreator(UserProfile creator) {
    this.creator = creator;
  }

  public ChatGroup(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  public ChatGroup(MessageBuffer buffer, String property, boolean serialized) throws Exception {
    MessageBuffer component = buffer.copy();
    if (serialized) {
      component.setContent(buffer.readText(property));
    } else {
      component.setCurrent(buffer.readObject(property));
    }
    readFields(component);
  }

  public ChatGroup(List<UserProfile> admins, UserProfile creator) {
    this.admins = admins;
    this.creator = creator;
  }
}
