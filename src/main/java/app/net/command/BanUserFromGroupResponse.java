/*
 * Response event with no payload fields of its own. Writing passes the buffer to the superclass
 * and then flushes. Decoding runs the superclass buffer constructor and then an empty field
 * reader.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class BanUserFromGroupResponse extends ScriptEvent {
  public BanUserFromGroupResponse() {
    super(0x110000c2, false);
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    return b.flush();
  }

  public BanUserFromGroupResponse(final MessageBuffer b) throws Exception {
    super(0x110000c2, b, false);
    this.readFields(b);
  }

  /**
   * Empty because this response holds no fields beyond what ScriptEvent handles.
   */
  private void readFields(final MessageBuffer b) throws Exception {
  }

  @Override
  public String getTypeName() {
    return "BAN_USER_FROM_GROUP_R";
  }
}
