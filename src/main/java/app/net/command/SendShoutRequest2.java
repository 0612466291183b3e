/*
 * A RequestMessage that declares no fields and only overrides getTypeName, returning SEND_SHOUT_F.
 */
package app.net.command;

import app.api.contract.RequestMessage;

public class SendShoutRequest2 extends RequestMessage {
	@Override 
	public String getTypeName() {
		return "SEND_SHOUT_F";
	}
}
