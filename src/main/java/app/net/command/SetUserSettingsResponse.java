/*
 * Response event with no payload fields. Writing delegates to the superclass and flushes, and
 * decoding runs the superclass buffer constructor and then an empty field reader.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SetUserSettingsResponse extends ScriptEvent {
	public SetUserSettingsResponse() {
		super(0x11000060, false);
	}

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    super.writeTo(b);
    return b.flush();
  }

  public SetUserSettingsResponse(final MessageBuffer b) throws Exception {
    super(0x11000060, b, false);
    readFields(b);
  }

  /**
   * Empty because this response carries nothing beyond the superclass data.
   */
  private void readFields(final MessageBuffer b) throws Exception {
  }

  @Override
  public String getTypeName() {
    return "SET_USER_SETTINGS_R";
  }
}
