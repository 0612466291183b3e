/*
 * Maps one chat attachment record between a MessageBuffer and Java objects. The fields are four
 * strings, a nested Photo, a timestamp string and a free-form userInfo map. The buffer
 * constructors and parseList read the fields by key. serialize writes them back under the same
 * keys and returns the buffer's text. toMap builds the same key layout as a HashMap but leaves out
 * null fields. equals and hashCode both cover all seven fields, so two attachments read from
 * identical records compare equal.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

@SuppressWarnings("all")
public class ChatAttachment {
  public ChatAttachment() {}

  /**
   * Returns a list with every element that could be built. An element whose constructor throws is
   * dropped, so a source of three entries where the second fails gives a list of two. Any failure
   * before the loop, such as a missing list, makes the method return null rather than an empty
   * list, so callers must check for null.
   */
  public static ArrayList<ChatAttachment> parseList(MessageBuffer source, String structure, boolean object) {
    try {
      ArrayList<Object> list;

      // With object set, the value under structure is text. It is loaded into a copy of the buffer
      // and the array is then read from that copy under the fixed key "array".
      if (object) {
        MessageBuffer messageBuffer = source.copy();

        messageBuffer.setContent(source.readText(structure));
        list = messageBuffer.readList("array");
      } else {
        list = source.readList(structure);
      }

      int listSize = list.size();
      ArrayList<ChatAttachment> chatAttachmentList = new ArrayList<ChatAttachment>(listSize);

      // Each element gets its own copy of the buffer, positioned on that element, so that reads
      // for one entry never start from where the previous entry left off.
      for (int i = 0; i < listSize; i++) {
        MessageBuffer messageBuffer = source.copy();
        messageBuffer.setCurrent(list.get(i));

        ChatAttachment chatAttachment = null;
        try {
          chatAttachment = new ChatAttachment(messageBuffer);
        } catch (Exception ex) {
        }

        if (chatAttachment != null) {
          chatAttachmentList.add(chatAttachment);
        }
      }

      return chatAttachmentList;
    } catch (Exception ex) {
      return null;
    }
  }

  public java.lang.String getAttachmentMD5() {
    return attachmentMD5;
  }

  public Photo getAttachmentMetadata() {
    return attachmentMetadata;
  }

  public java.lang.String getAttachmentTimestamp() {
    return attachmentTimestamp;
  }

  public java.lang.String getAttachmentType() {
    return attachmentType;
  }

  public HashMap<java.lang.String,java.lang.Object> getUserInfo() {
    return userInfo;
  }

  public java.lang.String getUserPassport() {
    return userPassport;
  }

  public java.lang.String getUserSBCode() {
    return userSBCode;
  }

  /**
   * Two attachments are equal only when all seven fields match, with null equal only to null.
   * userInfo counts, so a difference in the extra map alone makes them unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o instanceof ChatAttachment) {
      ChatAttachment chatAttachment = ((ChatAttachment) o);

      if (attachmentMD5 == null ? chatAttachment.attachmentMD5 != null : !attachmentMD5.equals(chatAttachment.attachmentMD5)) {
        return false;
      }
      if (attachmentType == null ? chatAttachment.attachmentType != null : !attachmentType.equals(chatAttachment.attachmentType)) {
        return false;
      }
      if (userSBCode == null ? chatAttachment.userSBCode != null : !userSBCode.equals(chatAttachment.userSBCode)) {
        return false;
      }
      if (userPassport == null ? chatAttachment.userPassport != null : !userPassport.equals(chatAttachment.userPassport)) {
        return false;
      }
      if (attachmentMetadata == null ? chatAttachment.attachmentMetadata != null : !attachmentMetadata.equals(chatAttachment.attachmentMetadata)) {
        return false;
      }
      if (attachmentTimestamp == null ? chatAttachment.attachmentTimestamp != null : !attachmentTimestamp.equals(chatAttachment.attachmentTimestamp)) {
        return false;
      }
      if (userInfo == null ? chatAttachment.userInfo != null : !userInfo.equals(chatAttachment.userInfo)) {
        return false;
      }
      return true;
    }

    return false;
  }

  @Override
  public int hashCode() {
    // Uses exactly the fields that equals checks, so equal attachments always produce the same
    // hash.
    return Objects.hash(attachmentMD5, attachmentType, userSBCode, userPassport, attachmentMetadata, attachmentTimestamp, userInfo);
  }

  /**
   * Every string field is written even when null, and userInfo is always written.
   * attachmentMetadata is the only field that is skipped when absent, because calling toMap on
   * null would throw.
   */
  public java.lang.String serialize(final MessageBuffer messageBuffer) throws Exception {
    messageBuffer.writeString("attachmentMD5", attachmentMD5);
    messageBuffer.writeString("attachmentType", attachmentType);
    messageBuffer.writeString("userSBCode", userSBCode);
    messageBuffer.writeString("userPassport", userPassport);

    if (attachmentMetadata != null) {
      messageBuffer.writeMap("attachmentMetadata", attachmentMetadata.toMap());
    }

    messageBuffer.writeString("attachmentTimestamp", attachmentTimestamp);

    messageBuffer.writeMap("userInfo", userInfo);

    return messageBuffer.toString();
  }

  public void setAttachmentMD5(java.lang.String attachmentMD5) {
    this.attachmentMD5 = attachmentMD5;
  }

  public void setAttachmentMetadata(Photo attachmentMetadata) {
    this.attachmentMetadata = attachmentMetadata;
  }

  public void setAttachmentTimestamp(java.lang.String attachmentTimestamp) {
    this.attachmentTimestamp = attachmentTimestamp;
  }

  public void setAttachmentType(java.lang.String attachmentType) {
    this.attachmentType = attachmentType;
  }

  public void setUserPassport(java.lang.String userPassport) {
    this.userPassport = userPassport;
  }

  public void setUserSBCode(java.lang.String userSBCode) {
    this.userSBCode = userSBCode;
  }

  /**
   * Unlike serialize, this puts a key only for a non-null field. An attachment with just
   * attachmentType set and the default empty userInfo therefore gives a map with two entries,
   * attachmentType and userInfo.
   */
  public java.util.HashMap<java.lang.String,java.lang.Object> toMap() throws Exception {
    java.util.HashMap<java.lang.String,java.lang.Object> map = new java.util.HashMap<java.lang.String, java.lang.Object>();

    if (attachmentMD5 != null) {
      map.put("attachmentMD5", attachmentMD5);
    }

    if (attachmentType != null) {
      map.put("attachmentType", attachmentType);
    }

    if (userSBCode != null) {
      map.put("userSBCode", userSBCode);
    }

    if (userPassport != null) {
      map.put("userPassport", userPassport);
    }

    if (attachmentMetadata != null) {
      // The metadata is stored as its own nested map, not as the Photo object, so the result holds
      // only maps and plain values.
      map.put("attachmentMetadata", attachmentMetadata.toMap());
    }

    if (attachmentTimestamp != null) {
      map.put("attachmentTimestamp", attachmentTimestamp);
    }

    if (userInfo != null) {
      map.put("userInfo", userInfo);
    }


    return map;
  }

  @Override
  public java.lang.String toString() {
    java.lang.String string = "AttachmentMD5 : " + attachmentMD5;
    string += ", AttachmentType : " + attachmentType;
    string += ", UserSBCode : " + userSBCode;
    string += ", UserPassport : " + userPassport;
    string += ", AttachmentMetadata : " + attachmentMetadata;
    string += ", AttachmentTimestamp : " + attachmentTimestamp;
    string += ", userInfo : " + userInfo;
    // The trailing newline puts each attachment on its own line when a list of them is printed.
    string += '\n';
    return string;
  }

  /**
   * Reads from wherever the buffer is currently positioned; parseList relies on this after
   * setCurrent. Missing string keys become null.
   */
  public ChatAttachment(MessageBuffer messageBuffer) throws Exception {
    attachmentMD5 = messageBuffer.readString("attachmentMD5", null);
    attachmentType = messageBuffer.readString("attachmentType", null);
    userSBCode = messageBuffer.readString("userSBCode", null);
    userPassport = messageBuffer.readString("userPassport", null);

    // Here the Photo constructor is not guarded, so an exception from it leaves this constructor.
    // Inside parseList that causes the whole element to be dropped.
    attachmentMetadata = new Photo(messageBuffer, "attachmentMetadata", true);

    attachmentTimestamp = messageBuffer.readString("attachmentTimestamp", null);

    // When userInfo cannot be read or cast, the field keeps the empty map from its initializer
    // instead of becoming null.
    try {
      userInfo = (HashMap<String, Object>)(messageBuffer.readMap("userInfo"));
    } catch (Exception ex) {
    }
  }

  // Reads the entry under structure; when object is set, its value is parsed from text
  public ChatAttachment(MessageBuffer source, String structure, boolean object) throws Exception {
    // The positioning calls below are made on source.copy() rather than on source. With object
    // unset, the buffer is moved onto the value stored under structure.
    MessageBuffer messageBuffer = source.copy();

    if (object) {
      messageBuffer.setContent(source.readText(structure));
    } else {
      messageBuffer.setCurrent(source.readObject(structure));
    }

    attachmentMD5 = messageBuffer.readString("attachmentMD5", null);
    attachmentType = messageBuffer.readString("attachmentType", null);
    userSBCode = messageBuffer.readString("userSBCode", null);
    userPassport = messageBuffer.readString("userPassport", null);

    // Unlike the single-argument constructor, a failing Photo read is swallowed here, leaving
    // attachmentMetadata null while the other fields are still read.
    try {
      attachmentMetadata = new Photo(messageBuffer, "attachmentMetadata", true);
    } catch (Exception ex) {
    }

    attachmentTimestamp = messageBuffer.readString("attachmentTimestamp", null);

    try {
      userInfo = (HashMap<String, Object>)(messageBuffer.readMap("userInfo"));
    } catch (Exception ex) {
    }
  }

  /**
   * userInfo is not a parameter, so an attachment built this way keeps the empty map that the
   * field initializer supplies.
   */
  public ChatAttachment(java.lang.String attachmentMD5, java.lang.String attachmentType, java.lang.String userSBCode, java.lang.String userPassport, Photo attachmentMetadata, java.lang.String attachmentTimestamp) {
    this.attachmentMD5 = attachmentMD5;
    this.attachmentType = attachmentType;
    this.userSBCode = userSBCode;
    this.userPassport = userPassport;
    this.attachmentMetadata = attachmentMetadata;
    this.attachmentTimestamp = attachmentTimestamp;
  }

  /**
   * Field initializers run before any constructor body, so every instance starts with an empty
   * map. The field is null only if a successful readMap returns null.
   */
  private HashMap<java.lang.String,java.lang.Object> userInfo = new HashMap<java.lang.String, java.lang.Object>();
  private java.lang.String attachmentMD5;
  private java.lang.String attachmentType;
  private java.lang.String userSBCode;
  private java.lang.String userPassport;
  private Photo attachmentMetadata;
  private java.lang.String attachmentTimestamp;
}
