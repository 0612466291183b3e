/*
 * Builds the command that asks the command API for topology by e-mail hash, sent to the path that
 * buildUrl appends. The API key travels under the "channel" key, both when written and when
 * decoded. It is followed by the fixed command name "getTopology" and the hash.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

/*
	This is an actual command we will send to the server for the channel with APIKey.

	emailHash - hash of the user's e-mail
*/
public class TopologyRequest extends PhpEvent {
	private String emailHash;


    @Override
    public String buildUrl(String url)
    {
        // Appended verbatim, so a base ending in a slash yields a double slash.
        return url + "/public-api/commands/command-api.php";
    }

	public String getEmailHash() {
		return emailHash;
	}

	public void setEmailHash(String emailHash) {
		this.emailHash = emailHash;
	}
	
    private void readFields(final MessageBuffer mb) throws Exception
    {
        setApiKey(mb.readString("channel", null));
        emailHash = mb.readString("email_hash", null);
    }

	public TopologyRequest() {
        // Passes true to the superclass under id 536871120, as all three constructors do.
        super(536871120, true);
	}
	
	public TopologyRequest(String emailHash_) {
        super(536871120, true);
		emailHash = emailHash_;
	}
	
    public TopologyRequest(MessageBuffer mb) throws Exception {
        super(536871120, mb, true);
		readFields(mb);
	}
	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception {
		mb.writeString("channel", getApiKey());
        mb.writeString("command", "getTopology");
		mb.writeString("email_hash", emailHash);
		return mb.flush();
	}
	@Override
	public String getTypeName() {
		return "GET_TOPOLOGY";
	}
}
