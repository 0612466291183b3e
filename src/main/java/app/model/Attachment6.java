/*
 * Holds an attachment record of four strings plus a free-form userInfo map, and moves it between a
 * MessageBuffer and Java objects. Reads go through the MessageBuffer constructors, which parseList
 * calls once per list element. Writes go through write, which passes every field, or through
 * toMap, which keeps only the non-null ones. equals and hashCode cover the same five fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Attachment6 {
  private HashMap<String, Object> userInfo = new HashMap<String, Object>();

  private String type;

  private String data;

  private String md5;

  private String metadata;

  public Attachment6() {

  }

  /**
   * Returns null, not an empty list, when the list itself cannot be read, so callers must check
   * for both. With isBinary the value at key is text that is parsed as new content, and the
   * elements are then taken from its "array" entry.
   */
  public static ArrayList<Attachment6> parseList(MessageBuffer input, String key, boolean isBinary) {
    try {
      final ArrayList<Object> vec;
      if (isBinary) {
        final MessageBuffer textBuffer = input.copy();
        textBuffer.setContent(input.readText(key));
        vec = textBuffer.readList("array");
      } else {
        vec = input.readList(key);
      }

      final ArrayList<Attachment6> output = new ArrayList<Attachment6>(vec.size());
      for (int k = 0, n = vec.size(); k < n; k++) {
        Attachment6 child = null;

        final MessageBuffer buffer = input.copy();
        buffer.setCurrent(vec.get(k));
        // An element that fails to parse is dropped instead of aborting the batch, so three
        // elements with a bad middle one give a list of two in their original order.
        try {
          child = new Attachment6(buffer);
        } catch (final Exception e) {

        }
        if (child != null) output.add(child);
      }
      return output;
    } catch (final Exception e) {
      return null;
    }
  }

  public String getData() {
    return data;
  }

  public String getMd5() {
    return md5;
  }

  public String getMetadata() {
    return metadata;
  }

  public String getType() {
    return type;
  }

  /**
   * Returns the stored map itself, not a copy, so changing it changes what equals and hashCode
   * return.
   */
  public HashMap<String, Object> getUserInfo() {
    return userInfo;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object instanceof Attachment6) {
      final Attachment6 descriptor = ((Attachment6) object);
      return (type == null ? descriptor.type == null : type.equals(descriptor.type))
          && (data == null ? descriptor.data == null : data.equals(descriptor.data))
          && (md5 == null ? descriptor.md5 == null : md5.equals(descriptor.md5))
          && (metadata == null ? descriptor.metadata == null
              : metadata.equals(descriptor.metadata))
          && (userInfo == null ? descriptor.userInfo == null : userInfo.equals(descriptor.userInfo));
    }
    return false;
  }

  public String write(MessageBuffer output) throws Exception {
    output.writeString("type", type);
    output.writeString("data", data);
    output.writeString("md5", md5);
    output.writeString("metadata", metadata);
    output.writeMap("userInfo", userInfo);
    return output.toString();
  }

  public void setData(String data) {
    this.data = data;
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, data, md5, metadata, userInfo);
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setMetadata(String metadata) {
    this.metadata = metadata;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Null fields are left out, so with type "img" and the rest unset the map holds just type and
   * the empty userInfo; userInfo goes in as the same map object.
   */
  public HashMap<String, Object> toMap() throws Exception {
    HashMap<String, Object> output = new HashMap<String, Object>();
    if (type != null) output.put("type", type);
    if (data != null) output.put("data", data);
    if (md5 != null) output.put("md5", md5);
    if (metadata != null) output.put("metadata", metadata);
    if (userInfo != null) output.put("userInfo", userInfo);
    return output;
  }

  @Override
  public String toString() {
    String ret = "";
    ret += "Type : "+type;
    ret += ", Data : "+data;
    ret += ", Md5 : "+md5;
    ret += ", Metadata : "+metadata;
    ret += ", userInfo : "+userInfo;
    ret += "\n";
    return ret;
  }

  public Attachment6(MessageBuffer input) throws Exception {
    type = input.readString("type", null);
    data = input.readString("data", null);
    md5 = input.readString("md5", null);
    metadata = input.readString("metadata", null);
    // If readMap or the cast throws, userInfo keeps the empty map from its field initializer; it
    // becomes null only when readMap returns null.
    try {
      userInfo = (HashMap)input.readMap("userInfo");
    } catch (final Exception e) {

    }
  }

  /**
   * isChild selects whether the value at key is text to parse as new content or an object to make
   * current. Either way the repositioning is applied to the copy, not to origInput, and the fields
   * are then read from it as in the one-argument constructor.
   */
  public Attachment6(MessageBuffer origInput, String key, boolean isChild) throws Exception {
    final MessageBuffer input = origInput.copy();
    if (isChild) {
      input.setContent(origInput.readText(key));
    } else {
      input.setCurrent(origInput.readObject(key));
    }

    type = input.readString("type", null);
    data = input.readString("data", null);
    md5 = input.readString("md5", null);
    metadata = input.readString("metadata", null);
    try {
      userInfo = (HashMap)input.readMap("userInfo");
    } catch (final Exception e) {

    }
  }

  public Attachment6(String type, String data, String md5, String metadata) {
    this.type = type;
    this.data = data;
    this.md5 = md5;
    this.metadata = metadata;
  }
}
