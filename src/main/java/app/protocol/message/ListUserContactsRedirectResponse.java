/*
 * Carries the backend topology config that the server sends as a redirect for a list-user-contacts
 * request. The buffer constructor gives the buffer to the superclass under id 536936533 and then
 * parses "data". writeTo writes the common fields, adds the config map only when it is present,
 * and returns the flush result.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/*
	This is an actual command we will get from the server.

	data - backend topology config
*/
public class ListUserContactsRedirectResponse extends ChannelEvent {
	private BackendTopologyConfig data;
	
    @Override
    public ListUserContactsRequest getRequest()
    {
        // Null unless the linked request is a ListUserContactsRequest.
        if(request != null && request instanceof ListUserContactsRequest)
        {
            return (ListUserContactsRequest)request;
        }
        return null;
    }
	
	public BackendTopologyConfig getData() {
		return data;
	}

	public void setData(BackendTopologyConfig data) {
		this.data = data;
	}
	
    private void readData(final MessageBuffer mb) throws Exception
    {
        try
        {
            // A parse failure is swallowed, so a redirect without a usable config still decodes,
            // with data null.
            data = new BackendTopologyConfig(mb, "data", false);
        }
        catch(Exception ignored) {}
    }

	public ListUserContactsRedirectResponse() {
        super(536936533, false);
	}
	
    public ListUserContactsRedirectResponse(MessageBuffer mb) throws Exception {
        super(536936533, mb, false);
		readData(mb);
	}
	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception {
		writeCommonFields(mb);
        if (data != null) {
            mb.writeMap("data", data.toMap());
        }
        return mb.flush();
	}
	@Override
	public String getTypeName() {
		return "LIST_USER_CONTACTS_REDIRECT_DEFAULT_R";
	}
}
