/*
 * Carries an error reply whose payload is a StatusResponse held in data. Decoding runs the
 * superclass read and then readData on the same buffer; encoding writes the common fields and then
 * the payload when present. Both constructors pass the same code with the false flag.
 */
package app.protocol.message;

public class MeetAckRingErrorResponse extends app.event.ChannelEvent {
  private app.chat.model.StatusResponse data;

  private void readData(final app.api.contract.MessageBuffer buffer) throws Exception {
    try {
      // If parsing the payload throws, the exception is swallowed and data is left null.
      data = new app.chat.model.StatusResponse(buffer, "data", false);
    } catch (Exception e) {}
  }

  @Override
  public String getTypeName() {
    return "MEET_ACK_RING_ERROR_DEFAULT_R";
  }

  /** Returns the value of data. */
  public app.chat.model.StatusResponse getData() {
    return data;
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public MeetAckRing getRequest() {
    app.api.contract.Event request = this.request;
    // Returns null when no request is attached or it is some other type.
    if (request != null && request instanceof MeetAckRing) {
      return (MeetAckRing) request;
    }
    return null;
  }

  /** Sets the data value. */
  public void setData(app.chat.model.StatusResponse data) {
    this.data = data;
  }

  @Override
  public int writeTo(app.api.contract.MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    // The "data" key is written only for a non-null payload.
    if (data != null) {
      buffer.writeMap("data", data.toMap());
    }

    return buffer.flush();
  }

  /** Reconstructs a {@code MEET_ACK_RING_ERROR_DEFAULT_R} message. */
  public MeetAckRingErrorResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536871173, buffer, false);
    readData(buffer);
  }

  public MeetAckRingErrorResponse() {
    super(536871173, false);
  }
}
