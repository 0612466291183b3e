/*
 * Defines a response, type code 285212812, that carries a string named profilePicMd5 under "V1"
 * and an sBCode under "V2". Both constructors pass true as the base-class flag. The reader and
 * writer use the same two keys in the same order.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UpdateGsProfilePicResponse extends ScriptEvent {
	public static final int MSG_T = 285212812;
	
	// variables
	private String profilePicMd5;
	private String sBCode;
	
	// constructors
	public UpdateGsProfilePicResponse() {
		super(MSG_T, true);
	}
	
	public UpdateGsProfilePicResponse(MessageBuffer buffer) throws Exception {
		super(MSG_T, buffer, true);
		readFields(buffer);
	}
	
	// methods
	private void readFields(final MessageBuffer buffer) throws Exception {
		// "V1" fills profilePicMd5 and "V2" fills sBCode; either field stays null when its key is
		// missing.
		profilePicMd5 = buffer.readString("V1", null);
		sBCode = buffer.readString("V2", null);
	}
	
	/**
	 * returns the uploaded profile pic's md5.
	 * 
	 * @return String
	 */
	public String getProfilePicMd5() {
		return profilePicMd5;
	}
	
	/**
	 * 
	 * @return String
	 */
	public String getSBCode() {
		return sBCode;
	}
	
	/**
	 * 
	 * @param sBCode
	 */
	public void setSBCode(String sBCode) {
		this.sBCode = sBCode;
	}
	
	/**
	 * 
	 * @param profilePicMd5
	 */
	public void setProfilePicMd5(String profilePicMd5) {
		this.profilePicMd5 = profilePicMd5;
	}
	
	@Override
	public String getTypeName() {
		return "UPDATE_GS_PROFILE_PIC_R";
	}
	
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		super.writeTo(buffer);
		// The write order is V1 then V2, matching readFields; null values are passed to
		// writeString as they are.
		buffer.writeString("V1", profilePicMd5);
		buffer.writeString("V2", sBCode);
		return buffer.flush();
	}
}
