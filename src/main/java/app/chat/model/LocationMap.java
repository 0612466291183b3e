/*
 * Keeps a map from string keys to LocationMessage2 values. load fills it from the "locations"
 * entry through LocationMessage2.readMap. writeTo sends it out as JSON text, while toMap hands
 * back the nested maps as Java objects.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class LocationMap extends DataModel {

	private Map<String, LocationMessage2> locations;

	public LocationMap() {
		super();
	}

	public LocationMap(Map<String, LocationMessage2> locations) {
		this.locations = locations;
	}

	public LocationMap(final MessageBuffer buffer, final String key, boolean serialized) throws Exception {
		final MessageBuffer buf = buffer.copy();
		if(serialized) {
			buf.setContent(buffer.readText(key));
		} else {
			buf.setCurrent(buffer.readObject(key));
		}
		load(buf);
	}

	public LocationMap(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	private void load(final MessageBuffer buffer) {
		// The new LocationMessage2 serves only as the receiver for readMap; the map it returns
		// replaces the field, whatever the field held before.
		locations = new LocationMessage2().readMap(buffer, "locations", false);
	}

	/**
	 * DataModel.toMapOfMaps turns each value into a map before JSONObject renders the whole thing;
	 * a null map writes nothing under "locations".
	 */
	public void writeTo(final MessageBuffer buffer) throws Exception {
		// the map is written as a JSON text
		if(locations != null) buffer.writeString("locations", new JSONObject(DataModel.toMapOfMaps(locations)).toString());
	}

	@Override
	public String serialize(final MessageBuffer buffer) throws Exception {
		writeTo(buffer);
		return buffer.toString();
	}

	@Override
	public LocationMap parse(final MessageBuffer buffer) throws Exception {
		return new LocationMap(buffer);
	}

	@Override
	public String toString() {
		String sb = "";
		sb += "Locations : " + this.locations;
		sb += "\n";
		return sb;
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<String, Object>();
		// Unlike writeTo, puts the map of maps itself under "locations" rather than its JSON text.
		if (locations != null) map.put("locations", DataModel.toMapOfMaps(locations));
		return map;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) return true;
		if (other instanceof LocationMap == false) return false;
		final LocationMap that = (LocationMap) other;
		// Delegates to Map.equals, so the result depends on LocationMessage2.equals for each
		// value.
		if (this.locations == null ? that.locations != null : !this.locations.equals(that.locations)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(locations);
	}

	public Map<String, LocationMessage2> getLocations() {
		return locations;
	}

	public void setLocations(Map<String, LocationMessage2> locations) {
		this.locations = locations;
	}

}
