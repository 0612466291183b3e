/*
 * Maps a chat message between a MessageBuffer and Java objects. It carries a key, a timestamp, an
 * int type, a nested User2, a nested Message2, a list of Attachment6 and an extra userInfo map.
 * The Java field names differ from the wire keys: key is "pKey", timestamp is "eventTimeStamp",
 * type is "eventType", user is "fromUserData", message is "SBMessageData" and attachments is
 * "SBMAttachmentsData". The buffer constructors read those keys, and serialize and toMap write
 * them back. Nested values are handled by each nested type's own buffer constructor or parseList
 * on the way in, and by its toMap on the way out.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

@SuppressWarnings("all")
public class ChatMessage {
  public ChatMessage() {}

  /**
   * Same contract as the other parseList methods: elements whose constructor throws are left out,
   * and a failure outside the per-element loop returns null instead of a list.
   */
  public static ArrayList<ChatMessage> parseList(MessageBuffer source, String structure, boolean object) {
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
      ArrayList<ChatMessage> chatMessageList = new ArrayList<ChatMessage>(listSize);

      for (int i = 0; i < listSize; i++) {
        MessageBuffer messageBuffer = source.copy();
        messageBuffer.setCurrent(list.get(i));

        ChatMessage chatMessage = null;
        try {
          chatMessage = new ChatMessage(messageBuffer);
        } catch (Exception ex) {
        }

        if (chatMessage != null) {
          chatMessageList.add(chatMessage);
        }
      }

      return chatMessageList;
    } catch (Exception ex) {
      return null;
    }
  }

  public java.util.ArrayList<Attachment6> getAttachments() {
    return attachments;
  }

  public java.lang.String getKey() {
    return key;
  }

  public Message2 getMessage() {
    return message;
  }

  public java.lang.String getTimestamp() {
    return timestamp;
  }

  public int getType() {
    return type;
  }

  public User2 getUser() {
    return user;
  }

  public HashMap<java.lang.String,java.lang.Object> getUserInfo() {
    return userInfo;
  }

  /**
   * type is compared with != because it is a primitive. The other six fields use null-safe equals,
   * so the attachments lists are compared element by element in order.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o instanceof ChatMessage) {
      ChatMessage chatMessage = ((ChatMessage) o);

      if (key == null ? chatMessage.key != null : !key.equals(chatMessage.key)) {
        return false;
      }
      if (timestamp == null ? chatMessage.timestamp != null : !timestamp.equals(chatMessage.timestamp)) {
        return false;
      }
      if (type != chatMessage.type) {
        return false;
      }
      if (user == null ? chatMessage.user != null : !user.equals(chatMessage.user)) {
        return false;
      }
      if (message == null ? chatMessage.message != null : !message.equals(chatMessage.message)) {
        return false;
      }
      if (attachments == null ? chatMessage.attachments != null : !attachments.equals(chatMessage.attachments)) {
        return false;
      }
      if (userInfo == null ? chatMessage.userInfo != null : !userInfo.equals(chatMessage.userInfo)) {
        return false;
      }
      return true;
    }

    return false;
  }

  @Override
  public int hashCode() {
    // type is boxed to an Integer here. The fields match those checked by equals, so equal
    // messages always hash alike.
    return Objects.hash(key, timestamp, type, user, message, attachments, userInfo);
  }

  /**
   * eventType is always written, even when type is still its default of 0. The nested user and
   * message are written only when present.
   */
  public java.lang.String serialize(final MessageBuffer messageBuffer) throws Exception {
    messageBuffer.writeString("pKey", key);
    messageBuffer.writeString("eventTimeStamp", timestamp);
    messageBuffer.writeInt("eventType", type);

    if (user != null) {
      messageBuffer.writeMap("fromUserData", user.toMap());
    }

    if (message != null) {
      messageBuffer.writeMap("SBMessageData", message.toMap());
    }

    // Attachments written as a list of their maps
    class AttachmentListJson extends ArrayList<Object> implements java.util.List<Object> {
      /**
       * Builds, at construction time, a list holding one map per attachment. A null attachments
       * field becomes an empty list, so "SBMAttachmentsData" is always written.
       */
      private static final long serialVersionUID = 1L;

      AttachmentListJson() throws Exception {
        // ChatMessage.this reaches the outer field, because the local variable of the same name
        // would otherwise hide it.
        java.util.List<Attachment6> attachments = (ChatMessage.this.attachments != null) ? ChatMessage.this.attachments : new java.util.ArrayList<Attachment6>();

        for (Attachment6 attachment : attachments) {
          add(attachment.toMap());
        }
      }
    }
    // Because of the fallback above, a message whose attachments are null serializes
    // "SBMAttachmentsData" as an empty collection rather than leaving it out.
    messageBuffer.writeCollection("SBMAttachmentsData", new AttachmentListJson());

    messageBuffer.writeMap("userInfo", userInfo);

    return messageBuffer.toString();
  }

  public void setAttachments(java.util.ArrayList<Attachment6> attachments) {
    this.attachments = attachments;
  }

  public void setKey(java.lang.String key) {
    this.key = key;
  }

  public void setMessage(Message2 message) {
    this.message = message;
  }

  public void setTimestamp(java.lang.String timestamp) {
    this.timestamp = timestamp;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUser(User2 user) {
    this.user = user;
  }

  /**
   * Null reference fields are left out, but eventType is always put. A message built by the
   * no-argument constructor maps to two entries, eventType 0 and an empty userInfo.
   */
  public java.util.HashMap<java.lang.String,java.lang.Object> toMap() throws Exception {
    java.util.HashMap<java.lang.String,java.lang.Object> map = new java.util.HashMap<java.lang.String, java.lang.Object>();

    if (key != null) {
      map.put("pKey", key);
    }

    if (timestamp != null) {
      map.put("eventTimeStamp", timestamp);
    }

    map.put("eventType", type);

    if (user != null) {
      map.put("fromUserData", user.toMap());
    }

    if (message != null) {
      map.put("SBMessageData", message.toMap());
    }

    // Here a null attachments field leaves the key out, which differs from serialize, where an
    // empty collection is written instead.
    if (attachments != null) {
      class AttachmentListMap extends java.util.ArrayList<Object> implements java.util.List<Object> {
        private static final long serialVersionUID = 1L;

        AttachmentListMap() throws Exception {
          java.util.List<Attachment6> attachments = (ChatMessage.this.attachments != null) ? ChatMessage.this.attachments : new java.util.ArrayList<Attachment6>();

          for (Attachment6 attachment : attachments) {
            add(attachment.toMap());
          }
        }
      }
      map.put("SBMAttachmentsData", new AttachmentListMap());
    }

    if (userInfo != null) {
      map.put("userInfo", userInfo);
    }


    return map;
  }

  @Override
  public java.lang.String toString() {
    java.lang.String string = "Key : " + key;
    string += ", Timestamp : " + timestamp;
    string += ", Type : " + type;
    string += ", User : " + user;
    string += ", Message : " + message;
    string += ", Attachments : " + attachments;
    string += ", userInfo : " + userInfo;
    string += '\n';
    return string;
  }

  /**
   * A missing eventType gives 0. A failure reading user or message leaves that field null while
   * the remaining fields are still read.
   */
  public ChatMessage(MessageBuffer messageBuffer) throws Exception {
    key = messageBuffer.readString("pKey", null);
    timestamp = messageBuffer.readString("eventTimeStamp", null);
    type = messageBuffer.readIntOr("eventType", 0);

    try {
      user = new User2(messageBuffer, "fromUserData", false);
    } catch (Exception ex) {
    }

    try {
      message = new Message2(messageBuffer, "SBMessageData", false);
    } catch (Exception ex) {
    }

    // parseList returns null on failure instead of throwing, so attachments can be null after this
    // line.
    attachments = Attachment6.parseList(messageBuffer, "SBMAttachmentsData", false);

    try {
      userInfo = (HashMap<String, Object>)(messageBuffer.readMap("userInfo"));
    } catch (Exception ex) {
    }
  }

  // Reads the entry under structure; when object is set, its value is parsed from text
  public ChatMessage(MessageBuffer source, String structure, boolean object) throws Exception {
    // Works on source.copy() and positions it either on the text under structure, parsed as new
    // content, or on the object stored under structure.
    MessageBuffer messageBuffer = source.copy();

    if (object) {
      messageBuffer.setContent(source.readText(structure));
    } else {
      messageBuffer.setCurrent(source.readObject(structure));
    }

    key = messageBuffer.readString("pKey", null);
    timestamp = messageBuffer.readString("eventTimeStamp", null);
    type = messageBuffer.readIntOr("eventType", 0);

    try {
      user = new User2(messageBuffer, "fromUserData", false);
    } catch (Exception ex) {
    }

    try {
      message = new Message2(messageBuffer, "SBMessageData", false);
    } catch (Exception ex) {
    }

    // parseList already turns failures into a null result, so after this block attachments is
    // either a list or null.
    try {
      attachments = Attachment6.parseList(messageBuffer, "SBMAttachmentsData", false);
    } catch (Exception ex) {
    }

    try {
      userInfo = (HashMap<String, Object>)(messageBuffer.readMap("userInfo"));
    } catch (Exception ex) {
    }
  }

  /**
   * userInfo is not a parameter, so it keeps the empty map from its initializer.
   */
  public ChatMessage(java.lang.String key, java.lang.String timestamp, int type, User2 user, Message2 message, java.util.ArrayList<Attachment6> attachments) {
    this.key = key;
    this.timestamp = timestamp;
    this.type = type;
    this.user = user;
    this.message = message;
    this.attachments = attachments;
  }

  /**
   * Initialized before any constructor body runs, so a failed readMap leaves this empty map rather
   * than null.
   */
  private HashMap<java.lang.String,java.lang.Object> userInfo = new HashMap<java.lang.String, java.lang.Object>();
  private java.lang.String key;
  private java.lang.String timestamp;
  private int type;
  private User2 user;
  private Message2 message;
  private java.util.ArrayList<Attachment6> attachments;
}
