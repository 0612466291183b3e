/*
 * Carries a session-scoped reply with one string field. It is rebuilt from a MessageBuffer by the
 * superclass read and then readFields, or created empty and set through setStringField. writeTo
 * writes the session fields and then the string under the key "stringFieldOther", not under the
 * field's own name.
 */
package app.protocol.message;

public class TestEventOkResponse extends app.event.ChannelEvent {
  private String stringField;

  private void readFields(final app.api.contract.MessageBuffer buffer) throws Exception {
    // The wire key "stringFieldOther" must match the one writeTo uses, or a round trip loses the
    // value.
    this.stringField = buffer.readString("stringFieldOther", null);
  }

  @Override
  public String getTypeName() {
    return "TEST_EVENT_OK_ALTERNATIVE_RESPONSE_2R";
  }

  /** Returns the continuation request instance, or null if it is not present. */
  @Override
  public TestEventRequest getRequest() {
    app.api.contract.Event request = this.request;
    // Null is returned unless a TestEventRequest is attached.
    if (request != null && request instanceof TestEventRequest) {
      return (TestEventRequest) request;
    }
    return null;
  }

  /** Returns the value of stringField. */
  public String getStringField() {
    return stringField;
  }

  /** Sets the stringField value. */
  public void setStringField(String stringFieldOther) {
    this.stringField = stringFieldOther;
  }

  @Override
  public int writeTo(final app.api.contract.MessageBuffer buffer) throws Exception {
    writeSessionFields(buffer);
    // The string is written even when it is null.
    buffer.writeString("stringFieldOther", stringField);

    return buffer.flush();
  }

  /** Reconstructs a {@code TEST_EVENT_OK_ALTERNATIVE_RESPONSE_2R} message. */
  public TestEventOkResponse(final app.api.contract.MessageBuffer buffer) throws Exception {
    super(536910236, buffer, true);
    readFields(buffer);
  }

  public TestEventOkResponse() {
    super(536910236, true);
  }
}
