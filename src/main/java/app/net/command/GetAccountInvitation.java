/*
 * Requests an account invitation by sending a key, an email and a language string to a script path
 * built from the host. buildUrl appends the fixed path to the given host, and writeTo writes the
 * base fields and then the three named keys. The buffer constructor reads base fields before
 * readFields. Every constructor passes true as the second argument to PhpEvent, as RegisterAccount
 * does.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class GetAccountInvitation extends PhpEvent {

	private String key;
	private String email;
	private String lang;

	public GetAccountInvitation() {
		super(0x110000B9, true);
	}

	/**
	 * The keys are plain names rather than V-numbers, and they match those written in writeTo.
	 */
	private void readFields(final MessageBuffer input) throws Exception {
		this.key = input.readString("key", null);
		this.email = input.readString("email", null);
		this.lang = input.readString("lang", null);
	}

	/**
	 * @return The email
	 */
	public String getEmail() {
		return this.email;
	}

	/**
	 * @return The key
	 */
	public String getKey() {
		return this.key;
	}

	/**
	 * @return The language
	 */
	public String getLang() {
		return this.lang;
	}

	/**
	 * @param email The email
	 */
	public void setEmail(final String email) {
		this.email = email;
	}

	/**
	 * @param key The key
	 */
	public void setKey(final String key) {
		this.key = key;
	}

	/**
	 * @param lang The language
	 */
	public void setLang(final String lang) {
		this.lang = lang;
	}

	@Override
	public String buildUrl(String host) {
		// No separator is added, so a host "srv" gives "srv/commands/getIMBoxInvite.php", and a
		// host ending in a slash would give a double slash.
		return host + "/commands/getIMBoxInvite.php";
	}

	@Override
	public int writeTo(final MessageBuffer output) throws Exception {
		super.writeTo(output);
		output.writeString("key", this.key);
		output.writeString("email", this.email);
		output.writeString("lang", this.lang);
		return output.flush();
	}

	/**
	 * Parameter order matches the key order used in writeTo: key, email, lang.
	 */
	public GetAccountInvitation(final String key, final String email, final String lang) {
		super(0x110000B9, true);
		this.key = key;
		this.email = email;
		this.lang = lang;
	}

	public GetAccountInvitation(final MessageBuffer input) throws Exception {
		super(0x110000B9, input, true);
		this.readFields(input);
	}

	@Override
	public String getTypeName() {
		return "GET_ACCOUNT_INVITATION";
	}
}
