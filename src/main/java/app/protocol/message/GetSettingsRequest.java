/*
 * Settings request that carries no parameters; the PhpEvent base reads and writes the common
 * fields, and this class adds none.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class GetSettingsRequest extends PhpEvent {

  public GetSettingsRequest() {
    super(536871096, false);
  }

  @Override
  public String getTypeName() {
    return "GET_SETTINGS";
  }

  /**
   * Empty, because the request has no fields to read after the base header.
   */
  private void readFields(final MessageBuffer buffer) throws Exception {
  }

  @Override
  public int writeTo(MessageBuffer buffer) throws Exception {
    writeCommonFields(buffer);
    return buffer.flush();
  }

  public GetSettingsRequest(MessageBuffer buffer) throws Exception {
    super(536871096, buffer, false);
    readFields(buffer);
  }

}
