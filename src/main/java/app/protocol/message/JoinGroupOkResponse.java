/*
 * Carries a reply whose payload is a GroupProfileMessage2 held in data. Although it is a success
 * reply, both constructors pass false and writeTo writes the common fields rather than the session
 * fields. Decoding reads the superclass fields and then the "data" map; encoding writes common
 * fields, then data if set.
 */
package app.protocol.message;

public class JoinGroupOkResponse extends app.event.ChannelEvent {
  private app.chat.model.GroupProfileMessage2 data;

  private void readData(final app.api.contract.MessageBuffer buffer) throws Exception {
    try {
      // Any exception here is discarded, so a bad payload leaves data null.
      data = new app.chat.model.GroupProfileMessage2(buffer, "data", false);
    } catch (Exception e) {}
  }

  @Override
  public String getTypeName() {
    return "JOIN_GROUP_OK_DEFAULT_R";
  }

  /** Returns the value of data. */
  public app.chat.model.GroupProfileMessage2 getData() {
    return data;
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public JoinGroup getRequest() {
    app.api.contract.Event request = this.request;
    // Null is the answer when the attached request is missing or is not a JoinGroup.
    if (request != null && request instanceof JoinGroup) {
      return (JoinGroup) request;
    }
    return null;
  }

  /** Sets the data value. */
  public void setData(app.chat.model.GroupProfileMessage2 data) {
    this.data = data;
  }

  @Override
  public int writeTo(app.api.contract.MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    // A null payload writes no "data" key.
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  /** Reconstructs a {@code JOIN_GROUP_OK_DEFAULT_R} message. */
  public JoinGroupOkResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536870981, buffer, false);
    readData(buffer);
  }

  public JoinGroupOkResponse() {
    super(536870981, false);
  }
}
