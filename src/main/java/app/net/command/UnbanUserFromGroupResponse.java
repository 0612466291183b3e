/*
 * Holds a script response with no payload of its own beyond the base fields. The buffer
 * constructor leaves all reading to the base class, and writeTo writes the base fields and then
 * flushes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UnbanUserFromGroupResponse extends ScriptEvent {

	public UnbanUserFromGroupResponse() {
		super(0x110000C4, false);
	}

	// This response carries no fields of its own
	private void readFields(final MessageBuffer input) throws Exception {
	}

	@Override
	public int writeTo(final MessageBuffer output) throws Exception {
		super.writeTo(output);
		// Returns what flush returns, after only the base fields have been written.
		return output.flush();
	}

	public UnbanUserFromGroupResponse(final MessageBuffer input) throws Exception {
		super(0x110000C4, input, false);
		this.readFields(input);
	}

	@Override
	public String getTypeName() {
		return "UNBAN_USER_FROM_GROUP_R";
	}
}
