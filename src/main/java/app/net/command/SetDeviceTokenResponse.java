/*
 * Defines a response, type code 285212786, with no fields of its own. writeTo emits only the
 * ScriptEvent base content, and the buffer constructor reads nothing beyond what the base
 * constructor consumes.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SetDeviceTokenResponse extends ScriptEvent {
	public static final int MSG_T = 285212786;
	
	// constructors
	public SetDeviceTokenResponse() {
		super(MSG_T, false);
	}
	
	public SetDeviceTokenResponse(final MessageBuffer buffer) throws Exception {
		super(MSG_T, buffer, false);
		readFields(buffer);
	}
	
	// methods
	@Override
	public String getTypeName() {
		return "SET_DEVICE_TOKEN_R";
	}
	
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		super.writeTo(buffer);
		return buffer.flush();
	}
	
	private void readFields(final MessageBuffer buffer) throws Exception {
	}
}
