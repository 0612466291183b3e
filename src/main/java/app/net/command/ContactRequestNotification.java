/*
 * Describes a plain event announcing a contact request. It carries the requester's code, profile
 * picture hash, first and last name, gender, about text, rating and company details, plus a flag
 * telling whether that user is already a contact. The values sit under keys V1 to V11; V6 is the
 * only boolean, and every other value is a string. An instance built from a buffer lets the base
 * class read first, then readFields fills the eleven keys. writeTo writes the base fields and the
 * same keys in the same order, then returns what flush returns.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class ContactRequestNotification extends PlainEvent {

	private String sbCode;
	private String userProfilePicMD5;
	private String userName;
	private String userLastName;
	private String userGender;
	/**
	 * Java gives this field the default false when the instance is built empty; when read from a
	 * buffer, false is passed as the fallback for V6.
	 */
	private boolean alreadyContact;
	private String userAbout;
	/**
	 * The rating is kept as a string and is never parsed or range-checked here.
	 */
	private String userRating;
	private String companyName;
	/**
	 * Sent as V10, between the company name (V9) and the company visual id (V11).
	 */
	private String companyId;
	private String companyVisualId;

	public ContactRequestNotification() {
		super(0x17000004);
	}

	/**
	 * Each key here must keep the same type as in writeTo. V6 is read with readBoolean and written
	 * with writeBoolean; changing only one side would misread the flag and shift nothing else,
	 * because keys are named.
	 */
	private void readFields(final MessageBuffer input) throws Exception {
		this.sbCode = input.readString("V1", null);
		this.userProfilePicMD5 = input.readString("V2", null);
		this.userName = input.readString("V3", null);
		this.userLastName = input.readString("V4", null);
		this.userGender = input.readString("V5", null);
		this.alreadyContact = input.readBoolean("V6", false);
		this.userAbout = input.readString("V7", null);
		this.userRating = input.readString("V8", null);
		this.companyName = input.readString("V9", null);
		this.companyId = input.readString("V10", null);
		this.companyVisualId = input.readString("V11", null);
	}

	/**
	 * @return If already contact
	 */
	public boolean getAlreadyContact() {
		return this.alreadyContact;
	}

	/**
	 * @return User's company id
	 */
	public String getCompanyId() {
		return this.companyId;
	}

	/**
	 * @return Company name
	 */
	public String getCompanyName() {
		return this.companyName;
	}

	/**
	 * @return User's company visual id
	 */
	public String getCompanyVisualId() {
		return this.companyVisualId;
	}

	/**
	 * @return Contact SBCode
	 */
	public String getSbCode() {
		return this.sbCode;
	}

	/**
	 * @return User about
	 */
	public String getUserAbout() {
		return this.userAbout;
	}

	/**
	 * @return Contact gender
	 */
	public String getUserGender() {
		return this.userGender;
	}

	/**
	 * @return Contact last name
	 */
	public String getUserLastName() {
		return this.userLastName;
	}

	/**
	 * @return Contact name
	 */
	public String getUserName() {
		return this.userName;
	}

	/**
	 * @return Contact profile picture md5
	 */
	public String getUserProfilePicMD5() {
		return this.userProfilePicMD5;
	}

	/**
	 * @return User rating
	 */
	public String getUserRating() {
		return this.userRating;
	}

	/**
	 * @param alreadyContact If already contact
	 */
	public void setAlreadyContact(final boolean alreadyContact) {
		this.alreadyContact = alreadyContact;
	}

	/**
	 * @param companyId User's company id
	 */
	public void setCompanyId(final String companyId) {
		this.companyId = companyId;
	}

	/**
	 * @param companyName Company name
	 */
	public void setCompanyName(final String companyName) {
		this.companyName = companyName;
	}

	/**
	 * @param companyVisualId User's company visual id
	 */
	public void setCompanyVisualId(final String companyVisualId) {
		this.companyVisualId = companyVisualId;
	}

	/**
	 * @param sBCode Contact SBCode
	 */
	public void setSbCode(final String sBCode) {
		this.sbCode = sBCode;
	}

	/**
	 * @param userAbout User about
	 */
	public void setUserAbout(final String userAbout) {
		this.userAbout = userAbout;
	}

	/**
	 * @param userGender Contact gender
	 */
	public void setUserGender(final String userGender) {
		this.userGender = userGender;
	}

	/**
	 * @param userLastName Contact last name
	 */
	public void setUserLastName(final String userLastName) {
		this.userLastName = userLastName;
	}

	/**
	 * @param userName Contact name
	 */
	public void setUserName(final String userName) {
		this.userName = userName;
	}

	/**
	 * @param userProfilePicMD5 Contact profile picture md5
	 */
	public void setUserProfilePicMD5(final String userProfilePicMD5) {
		this.userProfilePicMD5 = userProfilePicMD5;
	}

	/**
	 * @param userRating User rating
	 */
	public void setUserRating(final String userRating) {
		this.userRating = userRating;
	}

	@Override
	public int writeTo(final MessageBuffer output) throws Exception {
		super.writeTo(output);
		output.writeString("V1", this.sbCode);
		output.writeString("V2", this.userProfilePicMD5);
		output.writeString("V3", this.userName);
		output.writeString("V4", this.userLastName);
		output.writeString("V5", this.userGender);
		// Being a primitive, the flag is always written, so V6 is present even when it is false.
		output.writeBoolean("V6", this.alreadyContact);
		output.writeString("V7", this.userAbout);
		output.writeString("V8", this.userRating);
		output.writeString("V9", this.companyName);
		output.writeString("V10", this.companyId);
		output.writeString("V11", this.companyVisualId);
		return output.flush();
	}

	public ContactRequestNotification(final MessageBuffer input)
			throws Exception {
		super(0x17000004, input);
		this.readFields(input);
	}

	/**
	 * The eleven parameters are positional and follow the wire order V1 to V11. Ten of them are
	 * Strings, so swapping two of those compiles without error.
	 */
	public ContactRequestNotification(final String sBCode,
			final String userProfilePicMD5, final String userName,
			final String userLastName, final String userGender,
			final boolean alreadyContact, final String userAbout,
			final String userRating, final String companyName,
			final String companyId, final String companyVisualId) {
		super(0x17000004);
		this.sbCode = sBCode;
		this.userProfilePicMD5 = userProfilePicMD5;
		this.userName = userName;
		this.userLastName = userLastName;
		this.userGender = userGender;
		this.alreadyContact = alreadyContact;
		this.userAbout = userAbout;
		this.userRating = userRating;
		this.companyName = companyName;
		this.companyId = companyId;
		this.companyVisualId = companyVisualId;
	}

	@Override
	public String getTypeName() {
		return "CONTACT_REQUEST_NOTIFICATION";
	}

}
