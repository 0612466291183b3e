/*
 * Carries a new email address, a password MD5 value and a language to a script whose URL buildUrl
 * appends to the given base. writeTo lets the superclass write its part first, then adds the three
 * fields under the keys newEmail, passwordMD5 and language. The MessageBuffer constructor lets the
 * superclass read its part, then readFields reads the same keys back, so the key names in both
 * methods must stay in step.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class ChangeEmailRequest extends PhpEvent {

	private String _newEmail;
	private String _passwordMD5;
	private String _language;

	public String getLanguage() {
		return this._language;
	}

	public String getPasswordMd5() {
		return this._passwordMD5;
	}

	public String getNewEmail() {
		return this._newEmail;
	}

	public void setLanguage(String language) {
		this._language = language;
	}

	public void setPasswordMd5(String passwordMD5) {
		this._passwordMD5 = passwordMD5;
	}

	public void setNewEmail(String requestedEmail) {
		this._newEmail = requestedEmail;
	}

	public ChangeEmailRequest() {
		// The no-argument form leaves all three fields null until the setters fill them.
		super(285212841, false);
	}

	@Override
	public String buildUrl(String mainServiceUrl) {
		return mainServiceUrl + "/commands/changeEmail.php";
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		messageBuffer.writeString("newEmail", this._newEmail);
		messageBuffer.writeString("passwordMD5", this._passwordMD5);
		messageBuffer.writeString("language", this._language);
		return messageBuffer.flush();
	}

	/**
	 * Any absent key leaves its field null, since null is the default passed to readString.
	 */
	private void readFields(MessageBuffer messageBuffer) throws Exception {
		this._newEmail = messageBuffer.readString("newEmail", null);
		this._passwordMD5 = messageBuffer.readString("passwordMD5", null);
		this._language = messageBuffer.readString("language", null);
	}

	public ChangeEmailRequest(String requestedEmail, String passwordMD5, String language) {
		super(285212841, false);
		this._newEmail = requestedEmail;
		this._passwordMD5 = passwordMD5;
		this._language = language;
	}

	public ChangeEmailRequest(MessageBuffer msg) throws Exception {
		super(285212841, msg, false);
		readFields(msg);
	}

	@Override
	public String getTypeName() {
		return "CHANGE_EMAIL";
	}
}
