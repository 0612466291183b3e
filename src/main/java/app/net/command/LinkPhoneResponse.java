/*
 * Reply holding a User profile under V1 and an activation code string under V2, read by the buffer
 * constructor and written by writeTo after the base ScriptEvent part.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.User;

public class LinkPhoneResponse extends ScriptEvent {
	private User fullProfileData;
	private String activationCode;
	
	private void readFields(final MessageBuffer buffer) throws java.lang.Exception {
		// Any exception while building the User from V1 is dropped, leaving fullProfileData null,
		// so V2 is still read.
		try {
			this.fullProfileData = new User(buffer, "V1", false);
		} catch (final Exception e) {
		}
		this.activationCode = buffer.readString("V2", null);
	}
	
	public String getActivationCode() {
		return this.activationCode;
	}
	
	public User getFullProfileData() {
		return this.fullProfileData;
	}
	
	public void setActivationCode(final String activationCode) {
		this.activationCode = activationCode;
	}
	
	public void setFullProfileData(final User userFullProfileData) {
		this.fullProfileData = userFullProfileData;
	}
	
	@Override 
	public int writeTo(final MessageBuffer buffer) throws java.lang.Exception {
		super.writeTo(buffer);
		// With no profile, key V1 is not written at all; V2 is written either way.
		if (this.fullProfileData != null) {
			buffer.writeMap("V1", this.fullProfileData.toMap());
		}
		buffer.writeString("V2", this.activationCode);
		return buffer.flush();
	}
	
	public LinkPhoneResponse() {
		super(LinkPhoneResponse.LINK_PHONE_R, false);
	}
	
	public LinkPhoneResponse(final MessageBuffer buffer) throws java.lang.Exception {
		super(LinkPhoneResponse.LINK_PHONE_R, buffer, false);
		this.readFields(buffer);
	}
	
	@Override 
	public String getTypeName() {
		return "LINK_PHONE_R";
	}
	
	public static final int LINK_PHONE_R = 285212684;
}
