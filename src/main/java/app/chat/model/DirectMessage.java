/*
 * Pairs a sender and a recipient profile with one Message2 body, all three nested objects. The
 * body is kept in content but travels under the key "message" in readFields, writeFields and
 * toMap, so those three must change together. Parts that are missing or fail to parse stay null
 * instead of aborting the whole read.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DirectMessage extends DataModel {

  private UserProfile sender;

  private UserProfile recipient;

  private Message2 content;

  public DirectMessage() {
  }

  /**
   * The three nested reads are independent. An exception in one, such as a malformed sender, is
   * caught and leaves only that field null, while the other reads are still attempted.
   */
  private void readFields(MessageBuffer buffer) {
    try {
      sender = new UserProfile(buffer, "sender", false);
    } catch (Exception ex) {
    }
    try {
      recipient = new UserProfile(buffer, "recipient", false);
    } catch (Exception ex) {
    }
    try {
      content = new Message2(buffer, "message", false);
    } catch (Exception ex) {
    }
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object instanceof DirectMessage) {
      DirectMessage other = (DirectMessage) object;
      // Relies on UserProfile and Message2 equals for each part, and treats two nulls as a match.
      if (sender == null ? other.sender != null : !sender.equals(other.sender)) {
        return false;
      }
      if (recipient == null ? other.recipient != null : !recipient.equals(other.recipient)) {
        return false;
      }
      if (content == null ? other.content != null : !content.equals(other.content)) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(sender, recipient, content);
  }

  @Override
  public Map<String, Object> toMap() throws Exception {
    Map<String, Object> map = new HashMap<>();
    // Only the parts that are present appear, each as its own nested map. An instance with just a
    // sender gives a single "sender" entry.
    if (sender != null) {
      map.put("sender", sender.toMap());
    }
    if (recipient != null) {
      map.put("recipient", recipient.toMap());
    }
    if (content != null) {
      map.put("message", content.toMap());
    }
    return map;
  }

  @Override
  public String serialize(MessageBuffer buffer) throws Exception {
    writeFields(buffer);
    return buffer.toString();
  }

  @Override
  public DirectMessage parse(MessageBuffer buffer) throws Exception {
    return new DirectMessage(buffer);
  }

  public Message2 getContent() {
    return content;
  }

  public UserProfile getRecipient() {
    return recipient;
  }

  @Override
  public String toString() {
    String string = "";
    string += "Sender : " + sender;
    string += ", Recipient : " + recipient;
    string += ", Message : " + content;
    string += "\n";
    return string;
  }

  public UserProfile getSender() {
    return sender;
  }

  /**
   * Every part is optional on output, so writing an empty instance adds no keys.
   */
  public void writeFields(final MessageBuffer buffer) throws Exception {
    if (sender != null) {
      buffer.writeMap("sender", sender.toMap());
    }
    if (recipient != null) {
      buffer.writeMap("recipient", recipient.toMap());
    }
    if (content != null) {
      buffer.writeMap("message", content.toMap());
    }
  }

  /**
   * The parameter is named message after the wire key, but it sets content.
   */
  public void setContent(Message2 message) {
    this.content = message;
  }

  public void setRecipient(UserProfile recipient) {
    this.recipient = recipient;
  }

  public void setSender(UserProfile sender) {
    this.sender = sender;
  }

  public DirectMessage(MessageBuffer buffer) throws Exception {
    readFields(buffer);
  }

  /**
   * Reads a direct message nested under property. When serialized is true it is read from its text
   * form; otherwise it is read from the object stored at that property.
   */
  public DirectMessage(MessageBuffer buffer, String property, boolean serialized) throws Exception {
    MessageBuffer component = buffer.copy();
    if (serialized) {
      component.setContent(buffer.readText(property));
    } else {
      component.setCurrent(buffer.readObject(property));
    }
    readFields(component);
  }

  public DirectMessage(UserProfile sender, UserProfile recipient, Message2 content) {
    this.sender = sender;
    this.recipient = recipient;
    this.content = content;
  }
}
