package app.protocol.message;

public class PingNotification extends app.event.TypedEvent {
  private String type;
  private String notificationId;
  private String timestamp;
  private String persistentFlag;
  private app.chat.model.SubjectPair data;

  /**
   * Missing string keys come back as null. Note that notificationId travels under "id" and the
   * flag under "persistent".
   */
  private void readFields(app.api.contract.MessageBuffer buffer) {
    type = buffer.readString("type", null);
    notificationId = buffer.readString("id", null);
    timestamp = buffer.readString("timestamp", null);
    persistentFlag = buffer.readString("persistent", null);

    // Failures while parsing "data" are swallowed, so data is null when the entry is absent or
    // unreadable.
    try {
      data = new app.chat.model.SubjectPair(buffer, "data", false);
    } catch (Exception e) {}
  }

  @Override
  public String getTypeName() {
    return "PING_NOTIFICATION";
  }

  /** Returns the value of data. */
  public app.chat.model.SubjectPair getData() {
    return data;
  }

  /** Returns the value of notificationId. */
  public String getNotificationId() {
    return notificationId;
  }

  /** Returns the value of persistent. */
  public boolean isPersistent() {
    // True only for the exact string "ON". Null, "OFF" or any other spelling is false.
    return "ON".equals(persistentFlag);
  }

  /** Returns the value of timestamp. */
  public String getTimestamp() {
    return timestamp;
  }

  /** Returns the value of type. */
  public String getType() {
    return type;
  }

  /** Sets the data value. */
  public void setData(app.chat.model.SubjectPair data) {
    this.data = data;
  }

  /** Sets the notificationId value. */
  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }

  /** Sets the persistent value. */
  public void setPersistent(boolean persistent) {
    // Writes "ON"/"OFF" so that a later isPersistent() returns exactly the boolean given.
    this.persistentFlag = (persistent) ? "ON" : "OFF";
  }

  /** Sets the timestamp value. */
  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  /** Sets the type value. */
  public void setType(String type) {
    this.type = type;
  }

  @Override
  public int writeTo(final app.api.contract.MessageBuffer buffer) throws Exception {
    // All four strings are written even if null; only data is skipped when null. The keys must
    // stay in step with readFields.
    buffer.writeString("type", type);
    buffer.writeString("id", notificationId);
    buffer.writeString("timestamp", timestamp);
    buffer.writeString("persistent", persistentFlag);
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  /** Constructs a {@code PING_NOTIFICATION} message with all required fields. */
  public PingNotification(
    String type,
    String notificationId,
    String timestamp,
    boolean persistent,
    app.chat.model.SubjectPair data)
  {
    super(553648142);

    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    // Never null after this constructor; the no-arg constructor leaves the flag null, which counts
    // as not persistent.
    this.persistentFlag = (persistent) ? "ON" : "OFF";
    this.data = data;
  }

  /** Reconstructs a {@code PING_NOTIFICATION} message. */
  public PingNotification(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(553648142, buffer);
    readFields(buffer);
  }

  public PingNotification() {
    super(553648142);
  }
}
