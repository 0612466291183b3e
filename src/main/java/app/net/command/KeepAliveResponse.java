/*
 * Response event with no payload fields. Writing delegates to the superclass and flushes, and
 * decoding runs the superclass constructor plus an empty field reader.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class KeepAliveResponse extends ScriptEvent {
  public KeepAliveResponse() {
    super(0x14000002, false);
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    return b.flush();
  }

  public KeepAliveResponse(final MessageBuffer b) throws Exception {
    super(0x14000002, b, false);
    this.readFields(b);
  }

  /**
   * Empty because this response carries nothing beyond the superclass data.
   */
  private void readFields(final MessageBuffer b) throws Exception {
  }

  @Override
  public String getTypeName() {
    return "KEEP_ALIVE_R";
  }
}
