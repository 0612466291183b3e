/*
 * Sends an HTML message to a user and group through a fixed REST path under the caller's base URL.
 * writeTo first writes the command name "RESTSendHTMLMessage", then the API key and the four
 * message fields, then flushes. Every constructor sets the inherited enabled flag to true.
 * Decoding from a buffer reads the API key back from "api_key" and the four fields from the same
 * keys that writeTo uses.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

@SuppressWarnings({ "ExplicitArrayForVarargs", "MismatchedReadAndWriteOfArray" })
public class SendHtmlMessageRequest extends PhpEvent {
	// PARAMETERS
	private String userEmail;		// user_email
	private String groupSbcode;		// group_sbcode
	private String subject;			// subject
	private String htmlMessage;		// html_message

	public SendHtmlMessageRequest () {
		super(536871228, false);
		enabled = true;
	}
	private void parseFields (final MessageBuffer buffer) throws Exception {
		// The key goes through the inherited setter, not a local field, so getApiKey in writeTo
		// returns this same value.
		setApiKey(buffer.readString("api_key", null));
		userEmail = buffer.readString("user_email", null);
		groupSbcode = buffer.readString("group_sbcode", null);
		subject = buffer.readString("subject", null);
		htmlMessage = buffer.readString("html_message", null);
	}

	public String getGroupSbcode () { return groupSbcode; }
	public String getHtmlMessage () { return htmlMessage; }
	public String getSubject () { return subject; }
	public String getUserEmail () { return userEmail;	}
	public void setGroupSbcode (String v) { groupSbcode = v; }
	public void setHtmlMessage (String v) { htmlMessage = v; }
	public void setSubject (String v) { subject = v; }
	public void setUserEmail (String v) { userEmail = v; }

	@Override
	public String buildUrl (String base) {
		// The path is appended as is, so a base that already ends in "/" gives a doubled slash
		// before "public-api".
		return base + "/public-api/restful/rest-api.php";
	}

	@Override
	public int writeTo (MessageBuffer buffer) throws Exception {
		buffer.writeString("command", "RESTSendHTMLMessage");
		buffer.writeString("api_key", getApiKey());
		buffer.writeString("user_email", userEmail);
		buffer.writeString("group_sbcode", groupSbcode);
		buffer.writeString("subject", subject);
		buffer.writeString("html_message", htmlMessage);
		return buffer.flush();
	}

	public SendHtmlMessageRequest (MessageBuffer buffer) throws Exception {
		super(536871228, buffer, false);
		enabled = true;
		parseFields(buffer);
	}

	public SendHtmlMessageRequest (
		String userEmail,
		String groupSbcode,
		String subject,
		String htmlMessage
	) {
		super(536871228, false);
		enabled = true;
		this.userEmail = userEmail;
		this.groupSbcode = groupSbcode;
		this.subject = subject;
		this.htmlMessage = htmlMessage;
	}

	@Override
	public String getTypeName () {	return "REST_SEND_HTML_MESSAGE";	}
}
