/*
 * Defines a message with no fields of its own, type code 285212851, which carries only what its
 * PhpEvent base writes and is sent to "/commands/checkOnIMBox.php" under a base URL the caller
 * supplies.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class ClientAppForegroundCommand extends PhpEvent {
	public static final int MSG_T = 285212851;
	
	// constructors
	public ClientAppForegroundCommand() {
		super(MSG_T, false);
	}
	
	public ClientAppForegroundCommand(MessageBuffer buffer) throws Exception {
		super(MSG_T, buffer, false);
		readFields(buffer);
	}
	
	// methods
	private void readFields(MessageBuffer buffer) throws Exception {
	}
	
	@Override
	public String getTypeName() {
		return "CLIENT_APP_DID_ENTER_FOREGROUND";
	}
	
	@Override
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/checkOnIMBox.php";
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		// The base fields are written, then the buffer is flushed, and the flush result is
		// returned unchanged.
		super.writeTo(buffer);
		return buffer.flush();
	}
}
