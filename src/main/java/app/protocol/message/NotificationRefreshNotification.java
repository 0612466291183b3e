/*
 * Notification with type, id, timestamp and a persistence flag, all carried as strings. The buffer
 * constructor lets the TypedEvent base read first and then fills the four fields, while the field
 * constructor sets them directly. The flag is held as "ON" or "OFF", and isPersistent and
 * setPersistent translate it to and from a boolean.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;

public class NotificationRefreshNotification extends app.event.TypedEvent {

  public NotificationRefreshNotification() {
    super(553648149);
  }

  @Override
  public String getTypeName() {
    return "NOTIFICATION_REFRESH_NOTIFICATION";
  }

  private void readFields(final MessageBuffer buffer) {
    // Absent keys give null; the wire key "id" is stored in notificationId.
    this.type = buffer.readString("type", null);
    this.notificationId = buffer.readString("id", null);
    this.timestamp = buffer.readString("timestamp", null);
    this.persistent = buffer.readString("persistent", null);
  }

  public java.lang.String getNotificationId() {
    return notificationId;
  }

  public boolean isPersistent() {
    // True only for exactly "ON"; a flag that was never read or set is null and reports false.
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

  public void setNotificationId(java.lang.String id) {
    this.notificationId = id;
  }

  /**
   * Always stores one of "ON" or "OFF", so the flag is no longer null once this has been called.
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
    return buffer.flush();
  }

  public NotificationRefreshNotification(java.lang.String type, java.lang.String id, java.lang.String timestamp, boolean persistent) {
    super(553648149);
    this.type = type;
    this.notificationId = id;
    this.timestamp = timestamp;
    // Example: passing true stores "ON", and isPersistent then returns true.
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }

  public NotificationRefreshNotification(MessageBuffer buffer) throws Exception {
    super(553648149, buffer);
    readFields(buffer);
  }

  private java.lang.String notificationId;
  private java.lang.String persistent;
  private java.lang.String timestamp;
  private java.lang.String type;

}
