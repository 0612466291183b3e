/*
 * Holds a named setting with onOff and sound values, all kept as strings, plus a userInfo map, and
 * converts it to and from a MessageBuffer. Data comes in through the constructors, once per
 * element when parseList reads a list, and goes out through write or toMap. equals and hashCode
 * use the same four fields, so equal settings hash alike.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class GeneralSetting {
  private HashMap<String, Object> userInfo = new HashMap<String, Object>();

  private String generalSettingName;

  private String onOff;

  private String sound;

  public GeneralSetting() {

  }

  /**
   * Returns null when the list cannot be read at all, and otherwise a list holding only the
   * elements that parsed. With isBinary the list is taken from the "array" entry of the text
   * stored under key.
   */
  public static ArrayList<GeneralSetting> parseList(MessageBuffer input, String key,
      boolean isBinary) {
    try {
      final ArrayList<Object> vec;
      if (isBinary) {
        final MessageBuffer textBuffer = input.copy();
        textBuffer.setContent(input.readText(key));
        vec = textBuffer.readList("array");
      } else {
        vec = input.readList(key);
      }

      final ArrayList<GeneralSetting> output = new ArrayList<GeneralSetting>(vec.size());
      for (int k = 0, n = vec.size(); k < n; k++) {
        GeneralSetting child = null;

        final MessageBuffer buffer = input.copy();
        buffer.setCurrent(vec.get(k));
        try {
          child = new GeneralSetting(buffer);
        } catch (final Exception e) {

        }
        if (child != null) output.add(child);
      }
      return output;
    } catch (final Exception e) {
      return null;
    }
  }

  public String getGeneralSettingName() {
    return generalSettingName;
  }

  public String getOnOff() {
    return onOff;
  }

  public String getSound() {
    return sound;
  }

  /**
   * Returns the stored map itself, so edits to it change equals and hashCode.
   */
  public HashMap<String, Object> getUserInfo() {
    return userInfo;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object instanceof GeneralSetting) {
      final GeneralSetting descriptor = ((GeneralSetting) object);
      return (generalSettingName == null ? descriptor.generalSettingName == null
          : generalSettingName.equals(descriptor.generalSettingName))
          && (onOff == null ? descriptor.onOff == null : onOff.equals(descriptor.onOff))
          && (sound == null ? descriptor.sound == null : sound.equals(descriptor.sound))
          && (userInfo == null ? descriptor.userInfo == null : userInfo.equals(descriptor.userInfo));
    }
    return false;
  }

  /**
   * All three strings are passed to writeString even when null, then userInfo follows. The result
   * is output.toString() taken after these writes.
   */
  public String write(MessageBuffer output) throws Exception {
    output.writeString("generalSettingName", generalSettingName);
    output.writeString("onOff", onOff);
    output.writeString("sound", sound);
    output.writeMap("userInfo", userInfo);
    return output.toString();
  }

  public void setGeneralSettingName(String generalSettingName) {
    this.generalSettingName = generalSettingName;
  }

  public void setOnOff(String onOff) {
    this.onOff = onOff;
  }

  @Override
  public int hashCode() {
    return Objects.hash(generalSettingName, onOff, sound, userInfo);
  }

  public void setSound(String sound) {
    this.sound = sound;
  }

  /**
   * Unlike write, null fields are left out: with only onOff set to "1" the map holds onOff and the
   * empty userInfo.
   */
  public HashMap<String, Object> toMap() throws Exception {
    HashMap<String, Object> output = new HashMap<String, Object>();
    if (generalSettingName != null) output.put("generalSettingName", generalSettingName);
    if (onOff != null) output.put("onOff", onOff);
    if (sound != null) output.put("sound", sound);
    if (userInfo != null) output.put("userInfo", userInfo);
    return output;
  }

  @Override
  public String toString() {
    String ret = "";
    ret += "GeneralSettingName : "+generalSettingName;
    ret += ", OnOff : "+onOff;
    ret += ", Sound : "+sound;
    ret += ", userInfo : "+userInfo;
    ret += "\n";
    return ret;
  }

  public GeneralSetting(MessageBuffer input) throws Exception {
    generalSettingName = input.readString("generalSettingName", null);
    onOff = input.readString("onOff", null);
    sound = input.readString("sound", null);
    // A throw from readMap or from the cast is swallowed, which keeps the empty initial map.
    try {
      userInfo = (HashMap)input.readMap("userInfo");
    } catch (final Exception e) {

    }
  }

  /**
   * The isChild flag picks how the nested record is located: as text under key that is re-parsed
   * into the copy, or as the object under key that is made current on the copy.
   */
  public GeneralSetting(MessageBuffer origInput, String key, boolean isChild) throws Exception {
    final MessageBuffer input = origInput.copy();
    if (isChild) {
      input.setContent(origInput.readText(key));
    } else {
      input.setCurrent(origInput.readObject(key));
    }

    generalSettingName = input.readString("generalSettingName", null);
    onOff = input.readString("onOff", null);
    sound = input.readString("sound", null);
    try {
      userInfo = (HashMap)input.readMap("userInfo");
    } catch (final Exception e) {

    }
  }

  /**
   * userInfo keeps its empty initial map.
   */
  public GeneralSetting(String generalSettingName, String onOff, String sound) {
    this.generalSettingName = generalSettingName;
    this.onOff = onOff;
    this.sound = sound;
  }
}
