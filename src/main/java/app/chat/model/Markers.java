/*
 * Wraps a list of MarkerNotification items under the "markers" key. MarkerNotification's
 * readListMaybeSerialized parses the list on the way in. On the way out, both toMap and serialize
 * turn the list into a list of maps with DataModel.toMapList.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Markers extends DataModel {

	private List<MarkerNotification> markers;

	public Markers() {
	}

	private void readMarkers(final MessageBuffer buffer) {
		// A new, empty MarkerNotification is created only to call readListMaybeSerialized, and its
		// result becomes the list.
		markers = new MarkerNotification().readListMaybeSerialized(buffer, "markers", false);
	}

	@Override
	public boolean equals(final Object object) {
		if (this == object) {
			return true;
		}
		if (object instanceof Markers) {
			final Markers other = Markers.class.cast(object);

			// Uses List.equals, so both element order and element equality matter: the same
			// markers in a different order are not equal.
			if ((markers == null) ? (other.markers != null) : (!markers.equals(other.markers))) {
				return false;
			}

			else {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(markers);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<>();

		// A null list leaves the map empty instead of adding a null entry.
		if (markers != null) {
			map.put("markers", DataModel.toMapList(markers));
		}

		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeMarkers(buffer);
		return buffer.toString();
	}

	@Override
	public Markers parse(MessageBuffer buffer) throws Exception {
		return new Markers(buffer);
	}

	public List<MarkerNotification> getMarkers() {
		return markers;
	}

	@Override
	public String toString() {
		String output = "";
		output += "Markers : " + markers;
		return output + "\n";
	}

	public void writeMarkers(final MessageBuffer buffer) throws Exception {
		// Writes the converted list under the same "markers" key that readMarkers reads.
		buffer.writeCollection("markers", DataModel.toMapList(markers));
	}

	public void setMarkers(List<MarkerNotification> markers) {
		this.markers = markers;
	}

	public Markers(final MessageBuffer buffer) throws Exception {
		readMarkers(buffer);
	}

	// Reads the nested object stored under key, either as serialized text or as an object
	public Markers(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
		// readMarkers then finds "markers" inside the object stored under key rather than in the
		// outer message.
		MessageBuffer copied = buffer.copy();
		if (serialized) {
			copied.setContent(buffer.readText(key));
		}

		else {
			copied.setCurrent(buffer.readObject(key));
		}
		readMarkers(copied);
	}

	/**
	 * Keeps the given list reference, so later changes to that list show through getMarkers,
	 * equals and hashCode.
	 */
	public Markers(final List<MarkerNotification> markers) {
		this.markers = markers;
	}

}
