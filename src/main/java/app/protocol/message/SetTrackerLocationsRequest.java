/*
 * Builds a REST request with type code 536871294 that sends a string-keyed map of TrackerStatus
 * entries and an API key as the command RESTSetTrackerLocations. The target URL is the given base
 * plus a fixed REST path. Each of the three constructors sets the inherited enabled flag to true.
 */
package app.protocol.message;

import java.util.Map;

import org.json.JSONObject;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import app.chat.model.TrackerStatus;
import app.event.PhpEvent;

public class SetTrackerLocationsRequest extends PhpEvent {
	private Map<String, TrackerStatus> trackerLocations;
	
	private void readFields (final MessageBuffer buffer) throws Exception {
        setApiKey(buffer.readString("api_key", null));
        // The api_key value is stored as the inherited API key, and "data" is parsed into the map
        // by readMap on a throwaway TrackerStatus instance.
        this.trackerLocations = new TrackerStatus().readMap(buffer, "data", false);
	}
	
	public Map<String, TrackerStatus> getTrackerLocations() {
		return this.trackerLocations;
	}
	
	public void setTrackerLocations(Map<String, TrackerStatus> data) {
		this.trackerLocations = data;
	}
	
	@Override
    public String buildUrl(String baseUrl) {
 	   return baseUrl + "/public-api/restful/rest-api.php";
	}
	
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		// No common fields are written; the command name and api_key come first.
		buffer.writeString("command", "RESTSetTrackerLocations");
		buffer.writeString("api_key", getApiKey());
		if (this.trackerLocations != null) {
			// The map is converted to maps of maps and sent as one JSON string under "data"; a
			// null map leaves the key out.
			buffer.writeString("data", new JSONObject(DataModel.toMapOfMaps(trackerLocations)).toString());
		}
		return buffer.flush();
	}
	
	/**
     * Constructor from JSON data
     */
	public SetTrackerLocationsRequest(final MessageBuffer buffer) throws Exception {
		super(536871294, buffer, false);
		enabled = true;
		readFields(buffer);
	}
	
	/**
	 * Constructor from data
	 */
	public SetTrackerLocationsRequest(Map<String, TrackerStatus> data) {
		super(536871294, false);
		enabled = true;
		this.trackerLocations = data;
	}
	
	/**
     * Default constructor.
     */
	public SetTrackerLocationsRequest() {
	   super(536871294, false);
	   enabled = true;
	}


	@Override
	public String getTypeName() {
		return "REST_SET_TRACKER_LOCATIONS";
	}
	
}
