/*
 * Request that sends an email book to uploadEmailBook.php under the given base URL. It carries
 * four strings (the book, its id, a language and an invitation type) and a list of codes. writeTo
 * emits them after the superclass part in the order emailBook, emailBookId, lang, invitationType,
 * SBCodes, and readFields reads the same keys in the same order.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

import java.util.ArrayList;

public class UploadEmailBookRequest extends PhpEvent {

	/**
	 * Sent as one string under emailBook; this class does not split or check it.
	 */
	private String _emailBook;
	private String _emailBookId;
	private String _invitationType;
	private String _lang;
	private ArrayList<String> _SBCodes;

	public String getEmailBook() {
		return this._emailBook;
	}

	public String getEmailBookId() {
		return this._emailBookId;
	}

	public ArrayList<String> getSBCodes() {
		return this._SBCodes;
	}

	public String getInvitationType() {
		return this._invitationType;
	}

	public String getLang() {
		return this._lang;
	}

	public void setEmailBook(String emailBook) {
		this._emailBook = emailBook;
	}

	public void setEmailBookId(String emailBookId) {
		this._emailBookId = emailBookId;
	}

	public void setSBCodes(ArrayList<String> groupSBCodeList) {
		this._SBCodes = groupSBCodeList;
	}

	public void setInvitationType(String invitationType) {
		this._invitationType = invitationType;
	}

	public void setLang(String lang) {
		this._lang = lang;
	}

	public UploadEmailBookRequest() {
		super(285212839, false);
	}

	@Override
	public String buildUrl(String mainServiceUrl) {
		return mainServiceUrl + "/commands/uploadEmailBook.php";
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		messageBuffer.writeString("emailBook", this._emailBook);
		messageBuffer.writeString("emailBookId", this._emailBookId);
		messageBuffer.writeString("lang", this._lang);
		messageBuffer.writeString("invitationType", this._invitationType);
		messageBuffer.writeCollection("SBCodes", this._SBCodes);
		return messageBuffer.flush();
	}

	private void readFields(MessageBuffer messageBuffer) throws Exception {
		this._emailBook = messageBuffer.readString("emailBook", null);
		this._emailBookId = messageBuffer.readString("emailBookId", null);
		this._lang = messageBuffer.readString("lang", null);
		this._invitationType = messageBuffer.readString("invitationType", null);
		// The codes list is decoded by readStringList with the flag false, the same call the other
		// messages here use for string lists.
		this._SBCodes = messageBuffer.readStringList("SBCodes", false);
	}

	/**
	 * Parameters follow the write order: lang comes before invitationType here, although the
	 * fields are declared in the other order.
	 */
	public UploadEmailBookRequest(String emailBook, String emailBookId,
			String lang, String invitationType,
			ArrayList<String> groupSBCodeList) {
		super(285212839, false);
		this._emailBook = emailBook;
		this._emailBookId = emailBookId;
		this._lang = lang;
		this._invitationType = invitationType;
		this._SBCodes = groupSBCodeList;
	}

	public UploadEmailBookRequest(MessageBuffer msg) throws Exception {
		super(285212839, msg, false);
		readFields(msg);
	}

	@Override
	public String getTypeName() {
		return "UPLOAD_EMAIL_BOOK";
	}
}
