/*
 * Redirect reply to a group profile picture update, holding a BackendTopologyConfig under "data".
 * The buffer constructor runs the superclass read, then parseData. writeTo writes the inherited
 * part through writeSessionFields rather than writeCommonFields, then the data map when present,
 * and flushes. getRequest narrows the attached request to UpdateGroupProfilePicRequest.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class UpdateGroupProfilePicRedirectResponse extends ChannelEvent {
    
    private BackendTopologyConfig data;

    
    public UpdateGroupProfilePicRedirectResponse() {
        super(536936587, true);
    }
	
	@Override
    public int writeTo(MessageBuffer buf) throws Exception {
        writeSessionFields(buf);
		if (data != null) buf.writeMap("data", data.toMap());
		return buf.flush();
	}

    private void parseData(MessageBuffer buf) throws Exception {
        // Read failures are absorbed, so the reply is still built and getData returns null.
        try {
            data = new BackendTopologyConfig(buf, "data", false);
        } catch (Exception e) {
            // data stays unset when missing or unreadable
        }
    }

    public BackendTopologyConfig getData() {
        return data;
    }

    @Override
    public UpdateGroupProfilePicRequest getRequest() {
        Event req = request;
        if (req != null && req instanceof UpdateGroupProfilePicRequest) {
            return (UpdateGroupProfilePicRequest) req;
        } else {
            return null;
        }
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

	public UpdateGroupProfilePicRedirectResponse(MessageBuffer buf) throws Exception {
        super(536936587, buf, true);
        parseData(buf);
    }

	@Override
	public String getTypeName() {
		return "UPDATE_GROUP_PROFILE_PIC_REDIRECT_DEFAULT_R";
	}

}
