/*
 * Represents one tracked event with a key, a timestamp, an integer type, an optional originating
 * user and a free-form userInfo map, and converts it to and from a MessageBuffer. The Java fields
 * use different names from the wire keys: eventKey is "pKey", timestamp is "eventTimeStamp", type
 * is "eventType" and user is "fromUserData". The user is read as a nested User2 and written back
 * through User2.toMap.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class TrackingEvent {

	private String eventKey;
	private String timestamp;
	/**
	 * Defaults to 0 when "eventType" is absent, so 0 cannot be told apart from a missing type.
	 */
	private int type;
	private User2 user;
	private HashMap<String, Object> userInfo = new HashMap<>();

	public TrackingEvent() {}

	/**
	 * Same scheme as the other models: failing elements are dropped and a failure reading the list
	 * returns null.
	 */
	public static ArrayList<TrackingEvent> parseList(MessageBuffer mb, String key, boolean duplicate) {
		try {
			ArrayList<Object> list;
			if (duplicate) {
				MessageBuffer mb1 = mb.copy();
				mb1.setContent(mb.readText(key));
				list = mb1.readList("array");
			} else {
				list = mb.readList(key);
			}
			int count = list.size();
			ArrayList<TrackingEvent> result = new ArrayList<>(count);
			for (int i = 0 ; i < count ; i++) {
				MessageBuffer mb1 = mb.copy();
				mb1.setCurrent(list.get(i));
				TrackingEvent item = null;
				try {
					item = new TrackingEvent(mb1);
				} catch (Exception ex) {}
				if (item != null) {
					result.add(item);
				}
			}
			return result;
		} catch (Exception ex) {}
		return null;
	}

	public String getEventKey() {
		return eventKey;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public int getType() {
		return type;
	}

	public User2 getUser() {
		return user;
	}

	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof TrackingEvent)) {
			return false;
		}
		TrackingEvent other = (TrackingEvent)obj;
		return (((((((eventKey == null) ? (other.eventKey == null) : eventKey.equals(other.eventKey)) && ((timestamp == null) ? (other.timestamp == null) : timestamp.equals(other.timestamp))) && (type == other.type)) && ((user == null) ? (other.user == null) : user.equals(other.user))) && ((userInfo == null) ? (other.userInfo == null) : userInfo.equals(other.userInfo))));
	}

	/**
	 * The user is written only when present, while the other fields are written even when null.
	 */
	public String encode(final MessageBuffer mb) throws Exception {
		mb.writeString("pKey", eventKey);
		mb.writeString("eventTimeStamp", timestamp);
		mb.writeInt("eventType", type);
		if (user != null) {
			mb.writeMap("fromUserData", user.toMap());
		}
		mb.writeMap("userInfo", userInfo);
		return mb.toString();
	}

	public void setEventKey(String eventKey) {
		this.eventKey = eventKey;
	}

	@Override
	public int hashCode() {
		return Objects.hash(new Object[] { eventKey, timestamp, type, user, userInfo });
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUser(User2 user) {
		this.user = user;
	}

	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> map = new HashMap<>();
		if (eventKey != null) {
			map.put("pKey", eventKey);
		}
		if (timestamp != null) {
			map.put("eventTimeStamp", timestamp);
		}
		// eventType goes in unconditionally because an int has no null state.
		map.put("eventType", type);
		if (user != null) {
			map.put("fromUserData", user.toMap());
		}
		if (userInfo != null) {
			map.put("userInfo", userInfo);
		}
		return map;
	}

	@Override
	public String toString() {
		String result = "Key : " + eventKey;
		result += ", Timestamp : " + timestamp;
		result += ", Type : " + type;
		result += ", User : " + user;
		result += ", userInfo : " + userInfo;
		return (result + "\n");
	}

	public TrackingEvent(MessageBuffer mb) throws Exception {
		eventKey = mb.readString("pKey", null);
		timestamp = mb.readString("eventTimeStamp", null);
		// Any absent type becomes 0 here, matching the primitive field's default.
		type = mb.readIntOr("eventType", 0);
		// A missing or unreadable "fromUserData" leaves user null instead of failing the whole
		// event.
		try {
			user = new User2(mb, "fromUserData", false);
		} catch (Exception ex) {}
		try {
			userInfo = (HashMap<String, Object>) mb.readMap("userInfo");
		} catch (Exception ex) {}
	}

	/**
	 * Locates the event under key (parsed from text when duplicate, otherwise the nested object),
	 * then reads it exactly like the single-argument constructor.
	 */
	public TrackingEvent(MessageBuffer mb, String key, boolean duplicate) throws Exception {
		MessageBuffer mb1 = mb.copy();
		if (duplicate) {
			mb1.setContent(mb.readText(key));
		} else {
			mb1.setCurrent(mb.readObject(key));
		}
		eventKey = mb1.readString("pKey", null);
		timestamp = mb1.readString("eventTimeStamp", null);
		type = mb1.readIntOr("eventType", 0);
		try {
			user = new User2(mb1, "fromUserData", false);
		} catch (Exception ex) {}
		try {
			userInfo = (HashMap<String, Object>) mb1.readMap("userInfo");
		} catch (Exception ex) {}
	}

	/**
	 * userInfo is not set here and stays the empty map from its initializer.
	 */
	public TrackingEvent(String eventKey, String timestamp, int type, User2 user) {
		this.eventKey = eventKey;
		this.timestamp = timestamp;
		this.type = type;
		this.user = user;
	}
}
