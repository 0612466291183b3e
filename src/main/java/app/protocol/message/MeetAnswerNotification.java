/*
 * Notification that carries type, id, timestamp and a persistence flag as strings, plus an
 * optional CallNotification under "data". The flag is kept as "ON" or "OFF" internally and exposed
 * as a boolean. Instances come from the buffer constructor, which reads the TypedEvent fields and
 * then calls readFields, or from the field constructor. writeTo writes the four strings in a fixed
 * order, then data, then flushes.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;

public class MeetAnswerNotification extends app.event.TypedEvent {

  public MeetAnswerNotification() {
    super(553648156);
  }

  @Override
  public String getTypeName() {
    return "MEET_ANSWER_NOTIFICATION";
  }

  private void readFields(final MessageBuffer buffer) {
    // Each string defaults to null when its key is absent; the wire key "id" fills notificationId.
    this.type = buffer.readString("type", null);
    this.notificationId = buffer.readString("id", null);
    this.timestamp = buffer.readString("timestamp", null);
    this.persistent = buffer.readString("persistent", null);
    // A failure while building the CallNotification is caught and leaves data null, after the four
    // strings have already been set.
    try {
      this.data = new app.chat.model.CallNotification(buffer, "data", false); 
    } catch (Exception e) {
    }
  }

  public app.chat.model.CallNotification getData() {
    return data;
  }

  public java.lang.String getNotificationId() {
    return notificationId;
  }

  public boolean isPersistent() {
    // Only the exact string "ON" counts as persistent; a null, "OFF" or "on" read from the buffer
    // all give false.
    if ("ON".equals(persistent)) {
      return true;
    }
    return false;
  }

  public java.lang.String getTimestamp() {
    return timestamp;
  }

  public java.lang.String getType() {
    return type;
  }

  public void setData(app.chat.model.CallNotification data) {
    this.data = data;
  }

  public void setNotificationId(java.lang.String id) {
    this.notificationId = id;
  }

  /**
   * Stores "ON" or "OFF", never null, so after any call to this setter the flag is written as one
   * of those two strings.
   */
  public void setPersistent(boolean persistent) {
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }

  public void setTimestamp(java.lang.String timestamp) {
    this.timestamp = timestamp;
  }

  public void setType(java.lang.String type) {
    this.type = type;
  }

  @Override
  public int writeTo(final MessageBuffer buffer) throws Exception {
    buffer.writeString("type", this.type);
    buffer.writeString("id", this.notificationId);
    buffer.writeString("timestamp", this.timestamp);
    buffer.writeString("persistent", this.persistent);
    if (this.data != null) {
      buffer.writeMap("data", this.data.toMap());
    }
    return buffer.flush();
  }

  /**
   * The boolean is converted just as in setPersistent, so passing false stores "OFF".
   */
  public MeetAnswerNotification(java.lang.String type, java.lang.String id, java.lang.String timestamp, boolean persistent, app.chat.model.CallNotification data) {
    super(553648156);
    this.type = type;
    this.notificationId = id;
    this.timestamp = timestamp;
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
    this.data = data;
  }

  public MeetAnswerNotification(MessageBuffer buffer) throws Exception {
    super(553648156, buffer);
    readFields(buffer);
  }

  private app.chat.model.CallNotification data;
  private java.lang.String notificationId;
  private java.lang.String persistent;
  private java.lang.String timestamp;
  private java.lang.String type;

}
