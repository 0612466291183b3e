/*
 * Success reply to a SetSettings request with no payload; it reads only what the ChannelEvent
 * constructor consumes and writes only the common fields before flushing.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class SetSettingsOkResponse extends app.event.ChannelEvent {

  public SetSettingsOkResponse() {
    super(536871094, false);
  }

  @Override
  public String getTypeName() {
    return "SET_SETTINGS_OK_DEFAULT_R";
  }

  /**
   * No fields to read beyond the superclass header.
   */
  private void readFields(final MessageBuffer buffer) throws Exception {
  }

  @Override
  public SetSettings getRequest() {
    // Yields null unless the attached request is a SetSettings.
    Event event = request;
    if (event != null && event instanceof SetSettings) {
      return (SetSettings) event;
    }
    return null;
  }

  @Override
  public int writeTo(final MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    return buffer.flush();
  }

  public SetSettingsOkResponse(MessageBuffer buffer) throws Exception {
    super(536871094, buffer, false);
    readFields(buffer);
  }

}
