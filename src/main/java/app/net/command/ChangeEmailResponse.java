/*
 * Carries a requested e-mail and a password string as a ScriptEvent message: writeTo stores them
 * under keys V1 and V2 after the base part, and the buffer constructor reads them back from the
 * same keys.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class ChangeEmailResponse extends ScriptEvent {
	private String requestedEmail;
	private String passwordMD5;
	
	/**
	 * Keys here must stay in step with writeTo; swapping V1 and V2 on one side would swap the two
	 * values on a round trip.
	 */
	private void readFields(final MessageBuffer buffer) throws java.lang.Exception {
		this.requestedEmail = buffer.readString("V1", null);
		this.passwordMD5 = buffer.readString("V2", null);
	}
	
	public String getPasswordMD5() {
		return this.passwordMD5;
	}
	
	public String getRequestedEmail() {
		return this.requestedEmail;
	}
	
	public void setPasswordMD5(final String passwordMD5) {
		this.passwordMD5 = passwordMD5;
	}
	
	public void setRequestedEmail(final String requestedEmail) {
		this.requestedEmail = requestedEmail;
	}
	
	@Override 
	public int writeTo(final MessageBuffer buffer) throws java.lang.Exception {
		super.writeTo(buffer);
		buffer.writeString("V1", this.requestedEmail);
		buffer.writeString("V2", this.passwordMD5);
		return buffer.flush();
	}
	
	/**
	 * Empty instance for a sender to fill through the setters before calling writeTo.
	 */
	public ChangeEmailResponse() {
		super(ChangeEmailResponse.CHANGE_EMAIL_R, false);
	}
	
	public ChangeEmailResponse(final MessageBuffer buffer) throws java.lang.Exception {
		super(ChangeEmailResponse.CHANGE_EMAIL_R, buffer, false);
		this.readFields(buffer);
	}
	
	@Override 
	public String getTypeName() {
		return "CHANGE_EMAIL_R";
	}
	
	public static final int CHANGE_EMAIL_R = 285212842;
}
