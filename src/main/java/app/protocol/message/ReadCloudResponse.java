package app.protocol.message;

import app.api.contract.PhpEvent;
import app.event.BasicEvent;

/**
 * Read cloud failure event
 * 
 */
public class ReadCloudResponse extends BasicEvent {		
		
	/**
	 * Retrieve the request for this response, if known
	 * 
	 * @return ReadCloudRequest request
	 */
	@Override
	public ReadCloudRequest getRequest() {
		// Reads the event field, not request. Returns null when it is absent or is not a
		// ReadCloudRequest.
		PhpEvent event = this.event;
		return (event != null && event instanceof ReadCloudRequest) ? (ReadCloudRequest)event : null;
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "READ_CLOUD_F"
	 */
	@Override
	public String getTypeName() {
		return "READ_CLOUD_F";
	}

}
