/*
 * Models a contact-request notification with four string fields and an optional user profile; it
 * can be read from a buffer, built from values, and written back. The persistent flag is kept as
 * the text "ON" or "OFF" so it passes through the buffer as a string, with isPersistent and
 * setPersistent converting to and from boolean. writeTo emits only these keys, with no common
 * fields.
 */
package app.protocol.message;

public class ContactRequestNotification extends app.event.TypedEvent {
  private String type;
  private String notificationId;
  private String timestamp;
  private String persistent;
  private app.chat.model.UserProfileMessage data;

  public ContactRequestNotification() {
    super(0x21000011);
  }

  private void parseFields(final app.api.contract.MessageBuffer buffer) {
    type = buffer.readString("type", null);
    // The wire key is "id", not "notificationId"; writeTo uses the same key, so the value
    // round-trips.
    notificationId = buffer.readString("id", null);
    timestamp = buffer.readString("timestamp", null);
    persistent = buffer.readString("persistent", null);

    try {
      // If the profile cannot be built, the exception is dropped and data stays null.
      data = new app.chat.model.UserProfileMessage(buffer, "data", false);
    } catch (Exception ignored) {
    }
  }

  public app.chat.model.UserProfileMessage getData() {
    return data;
  }

  public String getNotificationId() {
    return notificationId;
  }

  public boolean isPersistent() {
    // The comparison is exact and case-sensitive: "ON" gives true, while "on", "OFF", null or a
    // missing field all give false.
    if ("ON".equals(persistent)) {
      return true;
    } else {
      return false;
    }
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getType() {
    return type;
  }

  public void setData(final app.chat.model.UserProfileMessage data) {
    this.data = data;
  }

  public void setNotificationId(final String notificationId) {
    this.notificationId = notificationId;
  }

  public void setPersistent(final boolean persistent) {
    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }
  }

  public void setTimestamp(final String timestamp) {
    this.timestamp = timestamp;
  }

  public void setType(final String type) {
    this.type = type;
  }

  @Override
  public int writeTo(final app.api.contract.MessageBuffer buffer) throws Exception {
    buffer.writeString("type", type);
    buffer.writeString("id", notificationId);
    buffer.writeString("timestamp", timestamp);
    buffer.writeString("persistent", persistent);

    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  public ContactRequestNotification(final String type, final String notificationId,
      final String timestamp, final boolean persistent,
      final app.chat.model.UserProfileMessage data) {
    super(0x21000011);

    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;

    if (persistent) {
      this.persistent = "ON";
    } else {
      this.persistent = "OFF";
    }

    this.data = data;
  }

  public ContactRequestNotification(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(0x21000011, buffer);
    parseFields(buffer);
  }

  @Override
  public String getTypeName() {
    return "CONTACT_REQUEST_NOTIFICATION";
  }
}
