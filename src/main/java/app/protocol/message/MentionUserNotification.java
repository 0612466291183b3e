package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.DirectMessage;
import app.event.TypedEvent;

/**
 * <h1>MentionUserNotification</h1>
 * Produces the <code>MENTION_USER_NOTIFICATION</code> event.
 * <p>The <strong>data</strong> parameter on this message has a <code>DirectMessage</code>.</p>
 */
public class MentionUserNotification extends TypedEvent {

  private DirectMessage data;
  private String notificationId;
  /**
   * Holds the raw wire string "ON" or "OFF" rather than a boolean, so what was read is written
   * back unchanged.
   */
  private String persistentFlag;
  private String timestamp;
  private String type;

  /**
   * Leaves every field null, so isPersistent returns false and writeTo passes nulls until setters
   * are called.
   */
  public MentionUserNotification() {
    super(553648170);
  }

  /**
   * Creates a <code>MENTION_USER_NOTIFICATION</code> message with all its parameters.
   */
  public MentionUserNotification(String type, String notificationId, String timestamp, boolean persistent, DirectMessage data) {
    super(553648170);
    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    // The boolean is turned into "ON" or "OFF" here, the same way setPersistent does it.
    if (persistent) {
      this.persistentFlag = "ON";
    }
    else {
      this.persistentFlag = "OFF";
    }
    this.data = data;
  }

  /**
   * Initializes an instance from a buffer containing the output
   * @param buffer a MessageBuffer containing data for a response to <code>MENTION_USER_NOTIFICATION</code>.
   * @throws Exception if it fails to read the data from the buffer
   */
  public MentionUserNotification(MessageBuffer buffer) throws Exception {
    super(553648170,buffer);
    readFields(buffer);
  }

  /**
   * Wire key "id" maps to notificationId; the keys read here must match those written in writeTo.
   */
  private void readFields(MessageBuffer buffer) {
    this.type = buffer.readString("type",null);
    this.notificationId = buffer.readString("id",null);
    this.timestamp = buffer.readString("timestamp",null);
    // Stored as read, so a missing key or a value such as "on" or "true" is kept as is and
    // isPersistent reports false.
    this.persistentFlag = buffer.readString("persistent",null);
    // Only the data parse is guarded; a failure leaves data null while the string fields keep the
    // values already read.
    try {
      this.data = new DirectMessage(buffer,"data",false);
    }
    catch (Exception ex) { }
  }

  /**
   * MENTION_USER_NOTIFICATION message parameter for a chat message entry.
   */
  public DirectMessage getData() {
    return data;
  }

  /**
   * MENTION_USER_NOTIFICATION message parameter for the notification id.
   */
  public String getNotificationId() {
    return notificationId;
  }

  /**
   * MENTION_USER_NOTIFICATION message parameter for a flag that says if the message is marked to be persisted.
   */
  public boolean isPersistent() {
    // Only the exact string "ON" counts: "ON" gives true, while "OFF", "on" or null give false.
    if ("ON".equals(this.persistentFlag)) {
      return true;
    }
    return false;
  }

  /**
   * MENTION_USER_NOTIFICATION message parameter for a date time when the message was sent.
   */
  public String getTimestamp() {
    return timestamp;
  }

  /**
   * MENTION_USER_NOTIFICATION message parameter for the notification type.
   */
  public String getType() {
    return type;
  }

  /**
   * MENTION_USER_NOTIFICATION message parameter for a chat message entry.
   */
  public void setData(DirectMessage data) {
    this.data = data;
  }

  /**
   * MENTION_USER_NOTIFICATION message parameter for the notification id.
   */
  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }

  /**
   * MENTION_USER_NOTIFICATION message parameter for a flag that says if the message is marked to be persisted.
   */
  public void setPersistent(boolean persistent) {
    if (persistent) {
      this.persistentFlag = "ON";
    }
    else {
      this.persistentFlag = "OFF";
    }
  }

  /**
   * MENTION_USER_NOTIFICATION message parameter for a date time when the message was sent.
   */
  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * MENTION_USER_NOTIFICATION message parameter for the notification type.
   */
  public void setType(String type) {
    this.type = type;
  }

  @Override
  public String getTypeName() {
    return "MENTION_USER_NOTIFICATION";
  }

  @Override
  public int writeTo(final MessageBuffer buffer) throws Exception {
    // All four strings are written even when null, before the optional data map.
    buffer.writeString("type",type);
    buffer.writeString("id",notificationId);
    buffer.writeString("timestamp",timestamp);
    buffer.writeString("persistent",persistentFlag);
    if (this.data != null) {
      buffer.writeMap("data",this.data.toMap());
    }
    return buffer.flush();
  }
}
