/*
 * Holds a mixed list of chat events under the "notifications" key. The elements are typed only as
 * DataModel; their concrete classes come from what readObjectList builds with a ChatEventFactory.
 * toMap and serialize both turn each element back into a map with DataModel.toMapList.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Notifications extends DataModel {

	private List<DataModel> notifications;

	public Notifications() {
	}

	private void readNotifications(final MessageBuffer buffer) {
		// readObjectList is not defined in this class, so it comes from DataModel. A new factory
		// is created on every read.
		notifications = readObjectList(buffer, "notifications", new ChatEventFactory());
	}

	@Override
	public boolean equals(final Object object) {
		if (this == object) {
			return true;
		}
		if (object instanceof Notifications) {
			final Notifications other = Notifications.class.cast(object);

			// List equality is order-sensitive and relies on each element's own equals, whatever
			// its concrete type.
			if ((notifications == null) ? (other.notifications != null) : (!notifications.equals(other.notifications))) {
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
		return Objects.hash(notifications);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<>();

		// A null list leaves the map empty instead of adding a null entry.
		if (notifications != null) {
			map.put("notifications", DataModel.toMapList(notifications));
		}

		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeNotifications(buffer);
		return buffer.toString();
	}

	@Override
	public Notifications parse(MessageBuffer buffer) throws Exception {
		return new Notifications(buffer);
	}

	public List<DataModel> getNotifications() {
		return notifications;
	}

	@Override
	public String toString() {
		String output = "";
		output += "Notifications : " + notifications;
		return output + "\n";
	}

	public void writeNotifications(final MessageBuffer buffer) throws Exception {
		// Writes under the same "notifications" key that readNotifications reads.
		buffer.writeCollection("notifications", DataModel.toMapList(notifications));
	}

	public void setNotifications(List<DataModel> notifications) {
		this.notifications = notifications;
	}

	public Notifications(final MessageBuffer buffer) throws Exception {
		readNotifications(buffer);
	}

	// Reads the nested object stored under key, either as serialized text or as an object
	public Notifications(final MessageBuffer buffer, final String key, final boolean serialized) throws Exception {
		// readNotifications then finds "notifications" inside the object stored under key.
		MessageBuffer copied = buffer.copy();
		if (serialized) {
			copied.setContent(buffer.readText(key));
		}

		else {
			copied.setCurrent(buffer.readObject(key));
		}
		readNotifications(copied);
	}

	/**
	 * Stores the given list reference, so later changes to that list are seen by getNotifications
	 * and equals.
	 */
	public Notifications(final List<DataModel> notifications) {
		this.notifications = notifications;
	}

}
