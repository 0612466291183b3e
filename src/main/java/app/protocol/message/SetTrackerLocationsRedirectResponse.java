/*
 * Redirect reply to a set-tracker-locations request, holding a BackendTopologyConfig read from
 * "data". Both constructors set the inherited enabled flag to true after the superclass call, and
 * the buffer one then runs parseData. writeTo writes only the data map, when present, before
 * flushing. getRequest narrows the attached request to SetTrackerLocationsRequest.
 */
package app.protocol.message;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;
import app.chat.model.BackendTopologyConfig;
import app.event.ChannelEvent;

public class SetTrackerLocationsRedirectResponse extends ChannelEvent {
    
    private BackendTopologyConfig data;

    
    public SetTrackerLocationsRedirectResponse() {
        super(536936832, false);
        enabled = true;
    }

    private void parseData(MessageBuffer buf) throws Exception {
        // An unreadable or absent entry is absorbed here, leaving data null.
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
    public SetTrackerLocationsRequest getRequest() {
        Event req = request;
        if (req != null && req instanceof SetTrackerLocationsRequest) {
            return (SetTrackerLocationsRequest) req;
        } else {
            return null;
        }
    }

    public void setData(BackendTopologyConfig data) {
        this.data = data;
    }

	@Override
	public int writeTo(MessageBuffer buf) throws Exception {
		// With data null, nothing is written before the flush.
		if (data != null) buf.writeMap("data", data.toMap());
		return buf.flush();
	}

    public SetTrackerLocationsRedirectResponse(MessageBuffer buf) throws Exception {
        super(536936832, buf, false);
        enabled = true;
        parseData(buf);
    }

	@Override
	public String getTypeName() {
		return "REST_SET_TRACKER_LOCATIONS_REDIRECT_DEFAULT_R";
	}
    
}
