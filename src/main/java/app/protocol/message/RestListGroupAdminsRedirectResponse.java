/*
 * Carries the backend topology config sent as a redirect for a list-group-admins request. Both
 * constructors mark the event enabled after the superclass call under id 536936751. writeTo writes
 * only the optional "data" map, with no common fields, before flushing.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/*
	This is an actual command we will get from the server.

	data - backend topology config
*/
public class RestListGroupAdminsRedirectResponse extends ChannelEvent {
	private BackendTopologyConfig data;
	
    @Override
    public ListGroupAdminsRequest getRequest()
    {
        // Null unless the linked request is a ListGroupAdminsRequest.
        if(request != null && request instanceof ListGroupAdminsRequest)
        {
            return (ListGroupAdminsRequest)request;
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
            // Parse failures are ignored, so a redirect without a usable config still decodes,
            // with data null.
            data = new BackendTopologyConfig(mb, "data", false);
        }
        catch(Exception ignored) {}
    }

	public RestListGroupAdminsRedirectResponse() {
        super(536936751, false);
		enabled = true;
	}
	
    public RestListGroupAdminsRedirectResponse(MessageBuffer mb) throws Exception {
        super(536936751, mb, false);
		enabled = true;
		readData(mb);
	}
	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception {
        if (data != null) {
            mb.writeMap("data", data.toMap());
        }
        return mb.flush();
	}
	@Override
	public String getTypeName() {
		return "REST_LIST_GROUP_ADMINS_REDIRECT_DEFAULT_R";
	}
}
