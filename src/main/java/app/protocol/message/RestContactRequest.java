/*
 * Contact request sent to a REST endpoint, carrying an API key and a user e-mail. Every
 * constructor sets the inherited enabled flag to true. buildUrl appends a fixed path to the given
 * host, and writeTo writes a fixed "command" value, the API key and the e-mail.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class RestContactRequest extends PhpEvent {

	/**
	 * User e-mail
	 */
	private String userEmail;

	public RestContactRequest() {
		super(0x20000118, false);
		this.enabled = true;
	}

	public RestContactRequest(final MessageBuffer buffer) throws Exception {
		super(0x20000118, buffer, false);
		this.enabled = true;
		readFields(buffer);
	}

	public RestContactRequest(final String userEmail) {
		super(0x20000118, false);
		this.enabled = true;
		this.userEmail = userEmail;
	}

	@Override
	public String buildUrl(final String gwhost) {
		// The host is joined with no separator added, so a host ending in "/" yields a doubled
		// slash before "public-api".
		return gwhost + "/public-api/restful/rest-api.php";
	}

	public String getUserEmail() {
		return this.userEmail;
	}

	@Override
	public String getTypeName() {
		return "REST_CONTACT_REQUEST";
	}

	public void setUserEmail(final String userEmail) {
		this.userEmail = userEmail;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		/* command */
		buffer.writeString("command", "RESTContactRequest");
		/* api_key */
		buffer.writeString("api_key", this.getApiKey());
		/* user_email */
		buffer.writeString("user_email", this.userEmail);
		return buffer.flush();
	}

	private void readFields(final MessageBuffer buffer) throws Exception {
		this.setApiKey(buffer.readString("api_key", null)); /* apikey */
		/* user_email */
		this.userEmail = buffer.readString("user_email", null);
	}
}
