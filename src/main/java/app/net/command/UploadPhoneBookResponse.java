/*
 * Defines a response, type code 285212702, that carries a list of User2 entries under "V1".
 * Reading hands the whole decode to User2.parseList. Writing converts each entry to its toMap()
 * form and writes the resulting list as a collection under the same key.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;
import app.model.User2;

public class UploadPhoneBookResponse extends ScriptEvent {
	public static final int MSG_T = 285212702;
	
	// variables
	private ArrayList<User2> profileDataList;
	
	// constructors
	public UploadPhoneBookResponse() {
		super(MSG_T, false);
	}
	
	public UploadPhoneBookResponse(final MessageBuffer buffer) throws Exception {
		super(MSG_T, buffer, false);
		readFields(buffer);
	}
	
	// methods
	/**
	 * @return ArrayList<User2>
	 */
	public ArrayList<User2> getProfileDataList() {
		return profileDataList;
	}
	
	/**
	 * @param userSimpleProfileDataList
	 */
	public void setProfileDataList(
			ArrayList<User2> userSimpleProfileDataList) {
		this.profileDataList = userSimpleProfileDataList;
	}
	
	@Override
	public String getTypeName() {
		return "UPLOAD_PHONE_BOOK_R";
	}
	
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		super.writeTo(buffer);
		// A local ArrayList subclass fills itself with one map per entry inside its constructor.
		// Because that constructor declares Exception, a failure from toMap propagates out of
		// writeTo.
		class ProfileDataArray extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;
			
			ProfileDataArray() throws Exception {
				// A null profileDataList is treated as empty, so an empty collection is still
				// written under "V1"; for example, null produces zero maps.
				ArrayList<User2> profileDataList1 = profileDataList != null ? profileDataList : new ArrayList<User2>();
				for (User2 profileData : profileDataList1) {
					add(profileData.toMap());
				}
			}
		}
		
		ProfileDataArray profileDataArray = new ProfileDataArray();
		buffer.writeCollection("V1", profileDataArray);
		return buffer.flush();
	}
	
	private void readFields(final MessageBuffer buffer) throws Exception {
		// The list is built by User2.parseList from the "V1" entry, with false passed as the flag.
		profileDataList = User2.parseList(buffer, "V1", false);
	}
}
