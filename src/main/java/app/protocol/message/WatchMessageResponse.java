package app.protocol.message;

import app.api.contract.Request;
import app.event.BasicEvent;

/**
 * Watch message failure event
 * 
 */
public class WatchMessageResponse extends BasicEvent {		
		
	/**
	 * Retrieve the request for this response, if known
	 * 
	 * @return WatchMessageResult request
	 */
	@Override
	public WatchMessageResult getRequest() {
		// Reads the event field, not request. Returns null when it is absent or is not a
		// WatchMessageResult.
		Request event = this.event;
		return (event != null && event instanceof WatchMessageResult) ? (WatchMessageResult)event : null;
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "WATCH_MESSAGE_F"
	 */
	@Override
	public String getTypeName() {
		return "WATCH_MESSAGE_F";
	}

}
