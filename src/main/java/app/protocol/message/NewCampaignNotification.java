package app.protocol.message;

public class NewCampaignNotification extends app.event.TypedEvent {
  private String type;
  private String notificationId;
  private String timestamp;
  private String persistentFlag;
  private app.chat.model.TextLink data;

  /**
   * Absent string keys read as null. Note that the wire key for notificationId is "id", not the
   * field name.
   */
  private void readFields(app.api.contract.MessageBuffer buffer) {
    type = buffer.readString("type", null);
    notificationId = buffer.readString("id", null);
    timestamp = buffer.readString("timestamp", null);
    persistentFlag = buffer.readString("persistent", null);

    // Exceptions from parsing "data" are swallowed, so data stays null on a missing or malformed
    // entry.
    try {
      data = new app.chat.model.TextLink(buffer, "data", false);
    } catch (Exception e) {}
  }

  @Override
  public String getTypeName() {
    return "NEW_CAMPAIGN_NOTIFICATION";
  }

  /** Returns the value of data. */
  public app.chat.model.TextLink getData() {
    return data;
  }

  /** Returns the value of notificationId. */
  public String getNotificationId() {
    return notificationId;
  }

  /** Returns the value of persistent. */
  public boolean isPersistent() {
    // Only the exact string "ON" counts as persistent. Null, "OFF", "on" or any other value reads
    // as false.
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
  public void setData(app.chat.model.TextLink data) {
    this.data = data;
  }

  /** Sets the notificationId value. */
  public void setNotificationId(String notificationId) {
    this.notificationId = notificationId;
  }

  /** Sets the persistent value. */
  public void setPersistent(boolean persistent) {
    // Stored as "ON" or "OFF" so that isPersistent() returns exactly the value passed in.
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
    // The string fields are written even when null, while data is omitted when null. The keys must
    // match readFields.
    buffer.writeString("type", type);
    buffer.writeString("id", notificationId);
    buffer.writeString("timestamp", timestamp);
    buffer.writeString("persistent", persistentFlag);
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  /**
   * Constructs a {@code NEW_CAMPAIGN_NOTIFICATION} message with all required fields.
   */
  public NewCampaignNotification(
    String type,
    String notificationId,
    String timestamp,
    boolean persistent,
    app.chat.model.TextLink data)
  {
    super(553648171);

    this.type = type;
    this.notificationId = notificationId;
    this.timestamp = timestamp;
    // The flag is always "ON" or "OFF" here; the no-arg constructor leaves it null, which reads as
    // not persistent.
    this.persistentFlag = (persistent) ? "ON" : "OFF";
    this.data = data;
  }

  /** Reconstructs a {@code NEW_CAMPAIGN_NOTIFICATION} message. */
  public NewCampaignNotification(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(553648171, buffer);
    // No exception escapes readFields; missing entries become nulls.
    readFields(buffer);
  }

  public NewCampaignNotification() {
    super(553648171);
  }
}
