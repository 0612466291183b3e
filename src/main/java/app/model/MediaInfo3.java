/*
 * Holds descriptive data for a media item (original name, format, description, two thumbnail MD5
 * strings, url and playtime, all as strings) plus a userInfo map, and converts it to and from a
 * MessageBuffer. parseList and the keyed constructor both end in the same field-by-field reads,
 * and write and toMap emit the same keys. The original name travels under "orig_name" while every
 * other field uses its own Java name, so that key must stay the same in both constructors, write
 * and toMap. equals and hashCode cover all eight fields.
 */
package app.model;

import app.api.contract.MessageBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MediaInfo3 {
  /**
   * Begins empty, which the constructors rely on when readMap throws. It can still end up null if
   * readMap returns null, and equals and toMap allow for that.
   */
  private HashMap<String, Object> userInfo = new HashMap<String, Object>();

  private String origName;

  private String format;

  private String description;

  private String cloudThumbnailMd5;

  private String chatThumbnailMd5;

  private String url;

  private String playtime;

  public MediaInfo3() {

  }

  /**
   * Any failure reading the list itself returns null. Each element is parsed on its own copy of
   * the buffer and dropped if it throws, so five elements with two bad ones yield three MediaInfo3
   * objects in their original order.
   */
  public static ArrayList<MediaInfo3> parseList(MessageBuffer input, String key, boolean isBinary) {
    try {
      final ArrayList<Object> vec;
      if (isBinary) {
        final MessageBuffer textBuffer = input.copy();
        textBuffer.setContent(input.readText(key));
        vec = textBuffer.readList("array");
      } else {
        vec = input.readList(key);
      }

      final ArrayList<MediaInfo3> output = new ArrayList<MediaInfo3>(vec.size());
      for (int k = 0, n = vec.size(); k < n; k++) {
        MediaInfo3 child = null;

        final MessageBuffer buffer = input.copy();
        buffer.setCurrent(vec.get(k));
        try {
          child = new MediaInfo3(buffer);
        } catch (final Exception e) {

        }
        if (child != null) output.add(child);
      }
      return output;
    } catch (final Exception e) {
      return null;
    }
  }

  public String getChatThumbnailMd5() {
    return chatThumbnailMd5;
  }

  public String getCloudThumbnailMd5() {
    return cloudThumbnailMd5;
  }

  public String getDescription() {
    return description;
  }

  public String getFormat() {
    return format;
  }

  public String getOrigName() {
    return origName;
  }

  public String getPlaytime() {
    return playtime;
  }

  public String getUrl() {
    return url;
  }

  /**
   * Returns the stored map, not a copy.
   */
  public HashMap<String, Object> getUserInfo() {
    return userInfo;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) return true;
    if (object instanceof MediaInfo3) {
      final MediaInfo3 descriptor = ((MediaInfo3) object);
      // playtime is compared as a string, so "90" and "90.0" count as different values.
      return (origName == null ? descriptor.origName == null : origName.equals(descriptor.origName))
          && (format == null ? descriptor.format == null : format.equals(descriptor.format))
          && (description == null ? descriptor.description == null
              : description.equals(descriptor.description))
          && (cloudThumbnailMd5 == null ? descriptor.cloudThumbnailMd5 == null
              : cloudThumbnailMd5.equals(descriptor.cloudThumbnailMd5))
          && (chatThumbnailMd5 == null ? descriptor.chatThumbnailMd5 == null
              : chatThumbnailMd5.equals(descriptor.chatThumbnailMd5))
          && (url == null ? descriptor.url == null : url.equals(descriptor.url))
          && (playtime == null ? descriptor.playtime == null : playtime.equals(descriptor.playtime))
          && (userInfo == null ? descriptor.userInfo == null : userInfo.equals(descriptor.userInfo));
    }
    return false;
  }

  /**
   * Every string field is written even if null, in a fixed order ending with userInfo. origName
   * goes out under "orig_name" to match what the constructors read.
   */
  public String write(MessageBuffer output) throws Exception {
    output.writeString("orig_name", origName);
    output.writeString("format", format);
    output.writeString("description", description);
    output.writeString("cloudThumbnailMd5", cloudThumbnailMd5);
    output.writeString("chatThumbnailMd5", chatThumbnailMd5);
    output.writeString("url", url);
    output.writeString("playtime", playtime);
    output.writeMap("userInfo", userInfo);
    return output.toString();
  }

  public void setChatThumbnailMd5(String chatThumbnailMd5) {
    this.chatThumbnailMd5 = chatThumbnailMd5;
  }

  public void setCloudThumbnailMd5(String cloudThumbnailMd5) {
    this.cloudThumbnailMd5 = cloudThumbnailMd5;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public void setOrigName(String origName) {
    this.origName = origName;
  }

  public void setPlaytime(String playtime) {
    this.playtime = playtime;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Keys match write, including "orig_name", but null fields are skipped: a record with only url
   * set gives a map of url and userInfo.
   */
  public HashMap<String, Object> toMap() throws Exception {
    HashMap<String, Object> output = new HashMap<String, Object>();
    if (origName != null) output.put("orig_name", origName);
    if (format != null) output.put("format", format);
    if (description != null) output.put("description", description);
    if (cloudThumbnailMd5 != null) output.put("cloudThumbnailMd5", cloudThumbnailMd5);
    if (chatThumbnailMd5 != null) output.put("chatThumbnailMd5", chatThumbnailMd5);
    if (url != null) output.put("url", url);
    if (playtime != null) output.put("playtime", playtime);
    if (userInfo != null) output.put("userInfo", userInfo);
    return output;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects give equal hashes.
    return Objects.hash(origName, format, description, cloudThumbnailMd5, chatThumbnailMd5, url, playtime, userInfo);
  }

  @Override
  public String toString() {
    String ret = "";
    ret += "OrigName : "+origName;
    ret += ", Format : "+format;
    ret += ", Description : "+description;
    ret += ", CloudThumbnailMd5 : "+cloudThumbnailMd5;
    ret += ", ChatThumbnailMd5 : "+chatThumbnailMd5;
    ret += ", Url : "+url;
    ret += ", Playtime : "+playtime;
    ret += ", userInfo : "+userInfo;
    ret += "\n";
    return ret;
  }

  public MediaInfo3(MessageBuffer input) throws Exception {
    origName = input.readString("orig_name", null);
    format = input.readString("format", null);
    description = input.readString("description", null);
    cloudThumbnailMd5 = input.readString("cloudThumbnailMd5", null);
    chatThumbnailMd5 = input.readString("chatThumbnailMd5", null);
    url = input.readString("url", null);
    playtime = input.readString("playtime", null);
    // A failed readMap or cast leaves userInfo as the empty initial map.
    try {
      userInfo = (HashMap)input.readMap("userInfo");
    } catch (final Exception e) {

    }
  }

  /**
   * Positions a copy of origInput on the value at key, by parsing it as text when isChild is set
   * or by making its object current otherwise, then reads the fields from that copy.
   */
  public MediaInfo3(MessageBuffer origInput, String key, boolean isChild) throws Exception {
    final MessageBuffer input = origInput.copy();
    if (isChild) {
      input.setContent(origInput.readText(key));
    } else {
      input.setCurrent(origInput.readObject(key));
    }

    origName = input.readString("orig_name", null);
    format = input.readString("format", null);
    description = input.readString("description", null);
    cloudThumbnailMd5 = input.readString("cloudThumbnailMd5", null);
    chatThumbnailMd5 = input.readString("chatThumbnailMd5", null);
    url = input.readString("url", null);
    playtime = input.readString("playtime", null);
    try {
      userInfo = (HashMap)input.readMap("userInfo");
    } catch (final Exception e) {

    }
  }

  /**
   * userInfo is not set here and keeps its empty initial map.
   */
  public MediaInfo3(String origName, String format, String description, String cloudThumbnailMd5, String chatThumbnailMd5, String url, String playtime) {
    this.origName = origName;
    this.format = format;
    this.description = description;
    this.cloudThumbnailMd5 = cloudThumbnailMd5;
    this.chatThumbnailMd5 = chatThumbnailMd5;
    this.url = url;
    this.playtime = playtime;
  }
}
