/*
 * Builds the REST command that posts a text message, with optional attachments, to a group on
 * behalf of a user identified by e-mail. It is sent to the restful endpoint path that buildUrl
 * appends to a base URL. writeTo writes the command name, the API key and the message fields
 * instead of the common fields. Every constructor marks the event enabled.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;
import java.util.List;

/*
	This is an actual command we will send to the server for the channel with APIKey.

	userEmail - e-mail of the user
	groupSbcode - The sbcode of the room
	text - The message content
	attachments - list of attached files
*/
public class RestSendTextMessageRequest extends PhpEvent {
	private String userEmail;
	private String groupSbcode;
	private String text;
	/**
	 * May be null, for example when decoding the list fails; writeTo passes it to writeCollection
	 * as it is.
	 */
	private List<String> attachments;

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	
	public String getGroupSbcode() {
		return groupSbcode;
	}

	public void setGroupSbcode(String groupSbcode) {
		this.groupSbcode = groupSbcode;
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	public List<String> getAttachments() {
		return attachments;
	}

	public void setAttachments(List<String> attachments) {
		this.attachments = attachments;
	}
	
    private void readFields(final MessageBuffer mb) throws Exception
    {
		// The API key is read from "api_key", the same key writeTo uses, so a decoded request
		// writes the same key back out.
		setApiKey(mb.readString("api_key", null));
		userEmail = mb.readString("user_email", null);
		groupSbcode = mb.readString("group_sbcode", null);
		text = mb.readString("text", null);
        try
        {
            // A failure reading the list is swallowed and leaves attachments null.
            attachments = mb.readStringList("attachments", false);
        }
        catch(Exception ignored) {}
    }

	public RestSendTextMessageRequest() {
        super(536871183, false);
		enabled = true;
	}
	
	public RestSendTextMessageRequest(String userEmail_, String groupSbcode_, String text_, List<String> attachments_) {
        super(536871183, false);
		enabled = true;
		userEmail = userEmail_;
		groupSbcode = groupSbcode_;
		text = text_;
		attachments = attachments_;
	}
	
    public RestSendTextMessageRequest(MessageBuffer mb) throws Exception {
        super(536871183, mb, false);
		enabled = true;
		readFields(mb);
	}
	
    @Override
    public String buildUrl(String url)
    {
        // The path is appended verbatim, so a base ending in a slash yields a double slash.
        return url + "/public-api/restful/rest-api.php";
    }

	@Override
	public int writeTo(MessageBuffer mb) throws Exception {
        mb.writeString("command", "RESTSendTextMessage");
		mb.writeString("api_key", getApiKey());
		mb.writeString("user_email", userEmail);
		mb.writeString("group_sbcode", groupSbcode);
		mb.writeString("text", text);
		mb.writeCollection("attachments", attachments);
		return mb.flush();
	}
	@Override
	public String getTypeName() {
		return "REST_SEND_TEXT_MESSAGE";
	}
}
