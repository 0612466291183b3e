/*
 * Maps descriptive metadata for one media item between a MessageBuffer and Java objects. It holds
 * eleven string fields plus a free-form userInfo map, with no nested model objects. Several wire
 * keys differ from the Java names: origName is "orig_name", sessionId is "SESSIONID",
 * attachmentType is "ATTACHMENT_TYPE" and contentType is "CONTENT_TYPE". The rest use the field
 * name as their key. serialize writes every field, while toMap keeps only the non-null ones.
 * equals and hashCode cover the same twelve fields, and both buffer constructors read the same
 * keys that the writers use.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

@SuppressWarnings("all")
public class MediaMetadata {
  public MediaMetadata() {}

  /**
   * Returns the elements that could be built, skipping any whose constructor throws. With object
   * set, the text under structure is loaded into a copy of the buffer and the array is read from
   * it under the key "array". Any failure outside the per-element loop returns null, not an empty
   * list.
   */
  public static ArrayList<MediaMetadata> parseList(MessageBuffer source, String structure, boolean object) {
    try {
      ArrayList<Object> list;

      if (object) {
        MessageBuffer messageBuffer = source.copy();

        messageBuffer.setContent(source.readText(structure));
        list = messageBuffer.readList("array");
      } else {
        list = source.readList(structure);
      }

      int listSize = list.size();
      ArrayList<MediaMetadata> mediaMetadataList = new ArrayList<MediaMetadata>(listSize);

      // Each element is read through a fresh copy of source positioned on that element, so no
      // element's reads depend on where the previous one stopped.
      for (int i = 0; i < listSize; i++) {
        MessageBuffer messageBuffer = source.copy();
        messageBuffer.setCurrent(list.get(i));

        MediaMetadata mediaMetadata = null;
        try {
          mediaMetadata = new MediaMetadata(messageBuffer);
        } catch (Exception ex) {
        }

        if (mediaMetadata != null) {
          mediaMetadataList.add(mediaMetadata);
        }
      }

      return mediaMetadataList;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * All string getters return the stored reference as is; a key that was absent on read comes back
   * as null.
   */
  public String getAttachmentType() {
    return attachmentType;
  }

  public String getChatThumbnailMd5() {
    return chatThumbnailMd5;
  }

  public String getCloudThumbnailMd5() {
    return cloudThumbnailMd5;
  }

  public String getContentType() {
    return contentType;
  }

  public java.lang.String getDescription() {
    return description;
  }

  public java.lang.String getFormat() {
    return format;
  }

  public java.lang.String getOrigName() {
    return origName;
  }

  public java.lang.String getPlaytime() {
    return playtime;
  }

  public java.lang.String getResolution() {
    return resolution;
  }

  public java.lang.String getSessionId() {
    return sessionId;
  }

  public java.lang.String getSize() {
    return size;
  }

  /**
   * Returns the map held by this object itself, so changes made through it show up in equals,
   * hashCode, serialize and toMap.
   */
  public HashMap<java.lang.String,java.lang.Object> getUserInfo() {
    return userInfo;
  }

  /**
   * Twelve fields take part: the eleven strings and userInfo, each compared null-safely. Two
   * records that differ only in userInfo are therefore not equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o instanceof MediaMetadata) {
      MediaMetadata mediaMetadata = ((MediaMetadata) o);

      if (origName == null ? mediaMetadata.origName != null : !origName.equals(mediaMetadata.origName)) {
        return false;
      }
      if (playtime == null ? mediaMetadata.playtime != null : !playtime.equals(mediaMetadata.playtime)) {
        return false;
      }
      if (resolution == null ? mediaMetadata.resolution != null : !resolution.equals(mediaMetadata.resolution)) {
        return false;
      }
      if (size == null ? mediaMetadata.size != null : !size.equals(mediaMetadata.size)) {
        return false;
      }
      if (format == null ? mediaMetadata.format != null : !format.equals(mediaMetadata.format)) {
        return false;
      }
      if (description == null ? mediaMetadata.description != null : !description.equals(mediaMetadata.description)) {
        return false;
      }
      if (cloudThumbnailMd5 == null ? mediaMetadata.cloudThumbnailMd5 != null : !cloudThumbnailMd5.equals(mediaMetadata.cloudThumbnailMd5)) {
        return false;
      }
      if (chatThumbnailMd5 == null ? mediaMetadata.chatThumbnailMd5 != null : !chatThumbnailMd5.equals(mediaMetadata.chatThumbnailMd5)) {
        return false;
      }
      if (sessionId == null ? mediaMetadata.sessionId != null : !sessionId.equals(mediaMetadata.sessionId)) {
        return false;
      }
      if (attachmentType == null ? mediaMetadata.attachmentType != null : !attachmentType.equals(mediaMetadata.attachmentType)) {
        return false;
      }
      if (contentType == null ? mediaMetadata.contentType != null : !contentType.equals(mediaMetadata.contentType)) {
        return false;
      }
      if (userInfo == null ? mediaMetadata.userInfo != null : !userInfo.equals(mediaMetadata.userInfo)) {
        return false;
      }
      return true;
    }

    return false;
  }

  @Override
  public int hashCode() {
    // The arguments are the same twelve fields that equals checks, keeping equal objects on equal
    // hashes.
    return Objects.hash(origName, playtime, resolution, size, format, description, cloudThumbnailMd5, chatThumbnailMd5, sessionId, attachmentType, contentType, userInfo);
  }

  /**
   * Each string is written under its wire key whether or not it is null, with no null checks here.
   * The buffer's own text is returned after userInfo is added.
   */
  public java.lang.String serialize(final MessageBuffer messageBuffer) throws Exception {
    messageBuffer.writeString("orig_name", origName);
    messageBuffer.writeString("playtime", playtime);
    messageBuffer.writeString("resolution", resolution);
    messageBuffer.writeString("size", size);
    messageBuffer.writeString("format", format);
    messageBuffer.writeString("description", description);
    messageBuffer.writeString("cloudThumbnailMd5", cloudThumbnailMd5);
    messageBuffer.writeString("chatThumbnailMd5", chatThumbnailMd5);
    messageBuffer.writeString("SESSIONID", sessionId);
    messageBuffer.writeString("ATTACHMENT_TYPE", attachmentType);
    messageBuffer.writeString("CONTENT_TYPE", contentType);

    messageBuffer.writeMap("userInfo", userInfo);

    return messageBuffer.toString();
  }

  /**
   * Stores into attachmentType, which is written under the key "ATTACHMENT_TYPE".
   */
  public void setAttachmentType(String attchmentType) {
    this.attachmentType = attchmentType;
  }

  public void setChatThumbnailMd5(String chatThumbnailMd5) {
    this.chatThumbnailMd5 = chatThumbnailMd5;
  }

  public void setCloudThumbnailMd5(String cloudThumbnailMd5) {
    this.cloudThumbnailMd5 = cloudThumbnailMd5;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void setDescription(java.lang.String description) {
    this.description = description;
  }

  public void setFormat(java.lang.String format) {
    this.format = format;
  }

  /**
   * Labels use the field names, not the wire keys, so this output cannot be read back by the
   * constructors.
   */
  @Override
  public java.lang.String toString() {
    java.lang.String string = "OrigName : " + origName;
    string += ", Playtime : " + playtime;
    string += ", Resolution : " + resolution;
    string += ", Size : " + size;
    string += ", Format : " + format;
    string += ", Description : " + description;
    string += ", CloudThumbnailMd5 : " + cloudThumbnailMd5;
    string += ", ChatThumbnailMd5 : " + chatThumbnailMd5;
    string += ", SessionId : " + sessionId;
    string += ", AttchmentType : " + attachmentType;
    string += ", ContentType : " + contentType;
    string += ", userInfo : " + userInfo;
    // The newline ends each record, so a printed list shows one record per line.
    string += '\n';
    return string;
  }

  public void setOrigName(java.lang.String origName) {
    this.origName = origName;
  }

  public void setPlaytime(java.lang.String playtime) {
    this.playtime = playtime;
  }

  public void setResolution(java.lang.String resolution) {
    this.resolution = resolution;
  }

  public void setSessionId(java.lang.String sessionId) {
    this.sessionId = sessionId;
  }

  public void setSize(java.lang.String size) {
    this.size = size;
  }

  /**
   * Builds the same keys that serialize writes but skips null fields. With only origName set to
   * "a.jpg" and userInfo left at its default, the result has two entries: "orig_name" mapped to
   * "a.jpg", and "userInfo" mapped to an empty map.
   */
  public java.util.HashMap<java.lang.String,java.lang.Object> toMap() throws Exception {
    java.util.HashMap<java.lang.String,java.lang.Object> map = new HashMap<java.lang.String, java.lang.Object>();

    if (origName != null) {
      map.put("orig_name", origName);
    }

    if (playtime != null) {
      map.put("playtime", playtime);
    }

    if (resolution != null) {
      map.put("resolution", resolution);
    }

    if (size != null) {
      map.put("size", size);
    }

    if (format != null) {
      map.put("format", format);
    }

    if (description != null) {
      map.put("description", description);
    }

    if (cloudThumbnailMd5 != null) {
      map.put("cloudThumbnailMd5", cloudThumbnailMd5);
    }

    if (chatThumbnailMd5 != null) {
      map.put("chatThumbnailMd5", chatThumbnailMd5);
    }

    if (sessionId != null) {
      map.put("SESSIONID", sessionId);
    }

    if (attachmentType != null) {
      map.put("ATTACHMENT_TYPE", attachmentType);
    }

    if (contentType != null) {
      map.put("CONTENT_TYPE", contentType);
    }

    // userInfo is placed in the result as the same map object, not a copy, so later changes to one
    // show in the other.
    if (userInfo != null) {
      map.put("userInfo", userInfo);
    }


    return map;
  }

  /**
   * Reads every key from the buffer's current position, giving null for each absent string. Only
   * the userInfo read is guarded, so an exception from a string read leaves the constructor, and
   * parseList then drops the element.
   */
  public MediaMetadata(MessageBuffer messageBuffer) throws Exception {
    origName = messageBuffer.readString("orig_name", null);
    playtime = messageBuffer.readString("playtime", null);
    resolution = messageBuffer.readString("resolution", null);
    size = messageBuffer.readString("size", null);
    format = messageBuffer.readString("format", null);
    description = messageBuffer.readString("description", null);
    cloudThumbnailMd5 = messageBuffer.readString("cloudThumbnailMd5", null);
    chatThumbnailMd5 = messageBuffer.readString("chatThumbnailMd5", null);
    sessionId = messageBuffer.readString("SESSIONID", null);
    attachmentType = messageBuffer.readString("ATTACHMENT_TYPE", null);
    contentType = messageBuffer.readString("CONTENT_TYPE", null);

    // On any failure, userInfo keeps its initial empty map instead of being set to null.
    try {
      userInfo = (HashMap<String, Object>)(messageBuffer.readMap("userInfo"));
    } catch (Exception ex) {
    }
  }

  // Reads the entry under structure; when object is set, its value is parsed from text
  public MediaMetadata(MessageBuffer source, String structure, boolean object) throws Exception {
    // The keys are read from source.copy() after it is positioned on the value under structure.
    // Either that value is text parsed as new content, or the object is stored there directly.
    MessageBuffer messageBuffer = source.copy();

    if (object) {
      messageBuffer.setContent(source.readText(structure));
    } else {
      messageBuffer.setCurrent(source.readObject(structure));
    }

    // Uses the same key mapping as the single-argument constructor, so the two constructors
    // produce identical objects from the same record.
    origName = messageBuffer.readString("orig_name", null);
    playtime = messageBuffer.readString("playtime", null);
    resolution = messageBuffer.readString("resolution", null);
    size = messageBuffer.readString("size", null);
    format = messageBuffer.readString("format", null);
    description = messageBuffer.readString("description", null);
    cloudThumbnailMd5 = messageBuffer.readString("cloudThumbnailMd5", null);
    chatThumbnailMd5 = messageBuffer.readString("chatThumbnailMd5", null);
    sessionId = messageBuffer.readString("SESSIONID", null);
    attachmentType = messageBuffer.readString("ATTACHMENT_TYPE", null);
    contentType = messageBuffer.readString("CONTENT_TYPE", null);

    try {
      userInfo = (HashMap<String, Object>)(messageBuffer.readMap("userInfo"));
    } catch (Exception ex) {
    }
  }

  /**
   * userInfo is not taken as a parameter and stays as the empty map from its initializer. The
   * setter-style name attchmentType is stored into attachmentType.
   */
  public MediaMetadata(java.lang.String origName, java.lang.String playtime, java.lang.String resolution, java.lang.String size, java.lang.String format, java.lang.String description, String cloudThumbnailMd5, String chatThumbnailMd5, java.lang.String sessionId, String attchmentType, String contentType) {
    this.origName = origName;
    this.playtime = playtime;
    this.resolution = resolution;
    this.size = size;
    this.format = format;
    this.description = description;
    this.cloudThumbnailMd5 = cloudThumbnailMd5;
    this.chatThumbnailMd5 = chatThumbnailMd5;
    this.sessionId = sessionId;
    this.attachmentType = attchmentType;
    this.contentType = contentType;
  }

  /**
   * Set before any constructor body runs, so every instance, including one built by the
   * no-argument constructor, starts with an empty map.
   */
  private HashMap<java.lang.String,java.lang.Object> userInfo = new HashMap<java.lang.String, java.lang.Object>();
  private java.lang.String origName;
  private java.lang.String playtime;
  private java.lang.String resolution;
  private java.lang.String size;
  private java.lang.String format;
  private java.lang.String description;
  private String cloudThumbnailMd5;
  private String chatThumbnailMd5;
  private java.lang.String sessionId;
  private String attachmentType;
  private String contentType;
}
