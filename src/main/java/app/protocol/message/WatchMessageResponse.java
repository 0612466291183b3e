package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * Watch message failure event
 * 
 */
public class WatchMessageResponse extends BasicEvent {		
		
	/**
	 * Retrieve the request for this response, if known
	 * 
	 * @return WatchMessageRequest request
	 */
	@Override
	public WatchMessageRequest getRequest() {
		// Reads the event field, not request. Returns null when it is absent or is not a
		// WatchMessageRequest.
		PhpEvent event = this.event;
		return (event != null && event instanceof WatchMessageRequest) ? (WatchMessageRequest)event : null;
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
