/*
 * Carries the channel settings the server returns for an activate-channel request. The buffer
 * constructor passes the buffer to the superclass under id 536870922, then parses the "data" map.
 * writeTo writes the common fields, then that map, and returns the flush result.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.chat.model.ChannelSettings;
import app.event.ChannelEvent;

/*
	This is an actual command we will get from the server.

	data - channel settings
*/
public class ActivateChannelResponse extends ChannelEvent {
	private ChannelSettings data;
	
    @Override
    public ActivateChannelRequest getRequest()
    {
        // Gives null unless the linked request is an ActivateChannelRequest.
        if(request != null && request instanceof ActivateChannelRequest)
        {
            return (ActivateChannelRequest)request;
        }
        return null;
    }
	
	public ChannelSettings getData() {
		return data;
	}

	public void setData(ChannelSettings data) {
		this.data = data;
	}
	
    private void readData(final MessageBuffer mb) throws Exception
    {
        try
        {
            // Any parse failure is swallowed, leaving data null instead of failing the whole
            // message.
            data = new ChannelSettings(mb, "data", false);
        }
        catch(Exception ignored) {}
    }

	public ActivateChannelResponse() {
        super(536870922, false);
	}
	
    public ActivateChannelResponse(MessageBuffer mb) throws Exception {
        super(536870922, mb, false);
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
		return "ACTIVATE_CHANNEL_OK_DEFAULT_R";
	}
}
