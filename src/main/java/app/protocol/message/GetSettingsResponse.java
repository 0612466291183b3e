package app.protocol.message;

import app.api.contract.Request;
import app.event.BasicEvent;

/**
 * Get settings failure event
 * 
 */
public class GetSettingsResponse extends BasicEvent {	
	
	/**
	 * Retrieve the request for this response, if known
	 * 
	 * @return SettingsResult request
	 */
	@Override
	public SettingsResult getRequest() {
		// Reads the event field, not request. Returns null when it is absent or is not a
		// SettingsResult.
		Request event = this.event;
		return (event != null && event instanceof SettingsResult) ? (SettingsResult)event : null;
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "GET_SETTINGS_F"
	 */
	@Override
	public String getTypeName() {
		return "GET_SETTINGS_F";
	}	
}
