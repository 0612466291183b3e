/*
 * Carries the backend topology config sent as a redirect for a set-user-banned request. The buffer
 * constructor passes the buffer to the superclass under id 536936476 and then parses "data".
 * writeTo writes the common fields, adds the config map only when it is set, and returns the flush
 * result.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/*
	This is an actual command we will get from the server.

	data - backend topology config
*/
public class SetUserBannedRedirectResponse extends ChannelEvent {
	private BackendTopologyConfig data;
	
    @Override
    public SetUserBannedRequest getRequest()
    {
        // Null unless the linked request is a SetUserBannedRequest.
        if(request != null && request instanceof SetUserBannedRequest)
        {
            return (SetUserBannedRequest)request;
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
            // A parse failure leaves data null instead of failing the decode.
            data = new BackendTopologyConfig(mb, "data", false);
        }
        catch(Exception ignored) {}
    }

	public SetUserBannedRedirectResponse() {
        super(536936476, false);
	}
	
    public SetUserBannedRedirectResponse(MessageBuffer mb) throws Exception {
        super(536936476, mb, false);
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
		return "SET_USER_BANNED_REDIRECT_DEFAULT_R";
	}
}
