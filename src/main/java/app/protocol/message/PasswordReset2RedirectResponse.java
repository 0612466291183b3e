/*
 * Carries the backend topology config sent as a redirect for a password-reset request. It passes
 * true to the superclass under id 536936602, where the sibling responses pass false. writeTo
 * writes the session fields rather than the common fields, then the optional "data" map.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

/*
	This is an actual command we will get from the server.

	data - backend topology config
*/
public class PasswordReset2RedirectResponse extends ChannelEvent {
	private BackendTopologyConfig data;
	
    @Override
    public PasswordResetRequest getRequest()
    {
        // Null unless the linked request is a PasswordResetRequest.
        if(request != null && request instanceof PasswordResetRequest)
        {
            return (PasswordResetRequest)request;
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
            // A failed parse leaves data null without failing the decode.
            data = new BackendTopologyConfig(mb, "data", false);
        }
        catch(Exception ignored) {}
    }

	public PasswordReset2RedirectResponse() {
        super(536936602, true);
	}
	
    public PasswordReset2RedirectResponse(MessageBuffer mb) throws Exception {
        super(536936602, mb, true);
		readData(mb);
	}
	
	@Override
	public int writeTo(MessageBuffer mb) throws Exception {
		writeSessionFields(mb);
        if (data != null) {
            mb.writeMap("data", data.toMap());
        }
        return mb.flush();
	}
	@Override
	public String getTypeName() {
		return "PASSWORD_RESET_2_REDIRECT_DEFAULT_R";
	}
}
