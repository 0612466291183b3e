package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * Get settings failure event
 * 
 */
public class GetSettingsResponse extends BasicEvent {	
	
	/**
	 * Retrieve the request for this response, if known
	 * 
	 * @return GetSettingsRequest request
	 */
	@Override
	public GetSettingsRequest getRequest() {
		// Reads the event field, not request. Returns null when it is absent or is not a
		// GetSettingsRequest.
		PhpEvent event = this.event;
		return (event != null && event instanceof GetSettingsRequest) ? (GetSettingsRequest)event : null;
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
