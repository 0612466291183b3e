/*
 * Redirect reply to a contact request, carrying a BackendTopologyConfig under "data". Parsing runs
 * the superclass read first, then parseData. writeTo writes the common fields, then the data map
 * when present, then flushes. getRequest narrows the attached request to ContactRequest.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class RequestContactRedirectResponse extends ChannelEvent {
    
    private BackendTopologyConfig data;

    public RequestContactRedirectResponse() {
        super(536936491, false);
    }

    @Override
    public int writeTo(MessageBuffer buf) throws Exception {
		writeCommonFields(buf);
		// Skipping the key when data is null means a reply parsed without usable "data" is written
		// back without that key.
		if (data != null) buf.writeMap("data", data.toMap());
        return buf.flush();
    }

    private void parseData(MessageBuffer buf) throws Exception {
        // Failures in the BackendTopologyConfig read are absorbed, leaving getData null instead of
        // aborting the constructor.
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
    public ContactRequest getRequest() {
        Event req = request;
        if (req != null && req instanceof ContactRequest) {
            return (ContactRequest) req;
        } else {
            return null;
        }
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

    public RequestContactRedirectResponse(MessageBuffer buf) throws Exception {
        super(536936491, buf, false);
        parseData(buf);
    }

	@Override
	public String getTypeName() {
		return "REQUEST_CONTACT_REDIRECT_DEFAULT_R";
	}
    
}
