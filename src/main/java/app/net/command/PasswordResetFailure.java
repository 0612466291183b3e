package app.net.command;

import app.api.contract.RequestMessage;

/**
 * Defines a failure message with no payload, known only by its type name "PASSWORD_RESET_F".
 */
public class PasswordResetFailure extends RequestMessage {
	// constructors
	public PasswordResetFailure() {
	}
	
	// methods
	@Override
	public String getTypeName() {
		return "PASSWORD_RESET_F";
	}
}
