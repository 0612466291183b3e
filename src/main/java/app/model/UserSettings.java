/*
 * Groups a user's settings, three opaque string blobs, a list of GeneralSetting notification
 * entries and a map of muted chats, and converts them to and from a MessageBuffer. The string
 * fields use wire keys prefixed with "miscellaneous" or "list", and notification entries are
 * converted one by one through GeneralSetting.parseList on read and GeneralSetting.toMap on write.
 * encode and toMap differ on empty values: encode always writes the notifications list,
 * substituting an empty one for null, whereas toMap omits it when null. equals and hashCode cover
 * all six fields.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UserSettings {

	private String userSettings;
	private String channelSettings;
	private String contactsSetting;
	/**
	 * Null when never set or when the guarded read in the keyed constructor fails; encode treats
	 * null as an empty list.
	 */
	private ArrayList<GeneralSetting> notificationsSettings;
	/**
	 * Muted chats are stored as string-to-string pairs, read through readStringMap and written as
	 * a map.
	 */
	private Map<String, String> mutedChats;
	private HashMap<String, Object> userInfo = new HashMap<>();

	public UserSettings() {}

	/**
	 * Same scheme as the other models: elements that fail to parse are skipped, and a failure
	 * reading the list returns null.
	 */
	public static ArrayList<UserSettings> parseList(MessageBuffer mb, String key, boolean duplicate) {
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
			ArrayList<UserSettings> result = new ArrayList<>(count);
			for (int i = 0 ; i < count ; i++) {
				MessageBuffer mb1 = mb.copy();
				mb1.setCurrent(list.get(i));
				UserSettings item = null;
				try {
					item = new UserSettings(mb1);
				} catch (Exception ex) {}
				if (item != null) {
					result.add(item);
				}
			}
			return result;
		} catch (Exception ex) {}
		return null;
	}

	public String getContactsSetting() {
		return contactsSetting;
	}

	public String getChannelSettings() {
		return channelSettings;
	}

	public String getUserSettings() {
		return userSettings;
	}

	public Map<String, String> getMutedChats() {
		return mutedChats;
	}

	public ArrayList<GeneralSetting> getNotificationsSettings() {
		return notificationsSettings;
	}

	public HashMap<String, Object> getUserInfo() {
		return userInfo;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof UserSettings)) {
			return false;
		}
		UserSettings other = (UserSettings)obj;
		// mutedChats goes through Objects.equals, which gives the same null-safe result as the
		// explicit checks on the other fields.
		return ((((((((userSettings == null) ? (other.userSettings == null) : userSettings.equals(other.userSettings)) && ((channelSettings == null) ? (other.channelSettings == null) : channelSettings.equals(other.channelSettings))) && ((contactsSetting == null) ? (other.contactsSetting == null) : contactsSetting.equals(other.contactsSetting))) && ((notificationsSettings == null) ? (other.notificationsSettings == null) : notificationsSettings.equals(other.notificationsSettings))) && Objects.equals(mutedChats, other.mutedChats)) && ((userInfo == null) ? (other.userInfo == null) : userInfo.equals(other.userInfo))));
	}

	@Override
	public int hashCode() {
		return Objects.hash(new Object[] { userSettings, channelSettings, contactsSetting, notificationsSettings, mutedChats, userInfo });
	}

	/**
	 * Writes the three strings, then the notifications as a list of maps, then mutedChats and
	 * userInfo, and returns the buffer's text.
	 */
	public String encode(final MessageBuffer mb) throws Exception {
		mb.writeString("miscellaneousUserSettings", userSettings);
		mb.writeString("miscellaneousChannelSettings", channelSettings);
		mb.writeString("listUserContactsSetting", contactsSetting);
		// Holds each notification setting converted to its map form
		class NotificationsList extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;

			NotificationsList() throws Exception {
				// A null settings list becomes an empty one, so "notificationsSettings" is always
				// written, possibly as an empty collection.
				ArrayList<GeneralSetting> items = (notificationsSettings != null) ? notificationsSettings : new ArrayList<>();
				for (GeneralSetting item : items) {
					add(item.toMap());
				}
			}
		}
		mb.writeCollection("notificationsSettings", new NotificationsList());
		mb.writeMap("mutedChats", mutedChats);
		mb.writeMap("userInfo", userInfo);
		return mb.toString();
	}

	public void setContactsSetting(String contactsSetting) {
		this.contactsSetting = contactsSetting;
	}

	public void setChannelSettings(String channelSettings) {
		this.channelSettings = channelSettings;
	}

	public void setUserSettings(String userSettings) {
		this.userSettings = userSettings;
	}

	public void setMutedChats(Map<String, String> mutedChats) {
		this.mutedChats = mutedChats;
	}

	public void setNotificationsSettings(ArrayList<GeneralSetting> notificationsSettings) {
		this.notificationsSettings = notificationsSettings;
	}

	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> map = new HashMap<>();
		if (userSettings != null) {
			map.put("miscellaneousUserSettings", userSettings);
		}
		if (channelSettings != null) {
			map.put("miscellaneousChannelSettings", channelSettings);
		}
		if (contactsSetting != null) {
			map.put("listUserContactsSetting", contactsSetting);
		}
		// Unlike encode, the notifications key is left out when the list is null, so toMap and
		// encode disagree for that case.
		if (notificationsSettings != null) {
			class NotificationsList extends ArrayList<Object> {
				private static final long serialVersionUID = 1L;

				NotificationsList() throws Exception {
					ArrayList<GeneralSetting> items = (notificationsSettings != null) ? notificationsSettings : new ArrayList<>();
					for (GeneralSetting item : items) {
						add(item.toMap());
					}
				}
			}
			map.put("notificationsSettings", new NotificationsList());
		}
		// mutedChats is put even when null, so the key is always present in the map.
		map.put("mutedChats", mutedChats);
		if (userInfo != null) {
			map.put("userInfo", userInfo);
		}
		return map;
	}

	@Override
	public String toString() {
		String result = "MiscellaneousUserSettings : " + userSettings;
		result += ", MiscellaneousChannelSettings : " + channelSettings;
		result += ", ListUserContactsSetting : " + contactsSetting;
		result += ", NotificationsSettings : " + notificationsSettings;
		result += ", MutedChats : " + mutedChats;
		result += ", userInfo : " + userInfo;
		return (result + "\n");
	}

	public UserSettings(MessageBuffer mb) throws Exception {
		userSettings = mb.readString("miscellaneousUserSettings", null);
		channelSettings = mb.readString("miscellaneousChannelSettings", null);
		contactsSetting = mb.readString("listUserContactsSetting", null);
		// No guard here: an exception from GeneralSetting.parseList ends this constructor, whereas
		// the keyed constructor catches it.
		notificationsSettings = GeneralSetting.parseList(mb, "notificationsSettings", false);
		mutedChats = mb.readStringMap("mutedChats");
		try {
			userInfo = (HashMap<String, Object>) mb.readMap("userInfo");
		} catch (Exception ex) {}
	}

	public UserSettings(MessageBuffer mb, String key, boolean duplicate) throws Exception {
		MessageBuffer mb1 = mb.copy();
		if (duplicate) {
			mb1.setContent(mb.readText(key));
		} else {
			mb1.setCurrent(mb.readObject(key));
		}
		userSettings = mb1.readString("miscellaneousUserSettings", null);
		channelSettings = mb1.readString("miscellaneousChannelSettings", null);
		contactsSetting = mb1.readString("listUserContactsSetting", null);
		// A failure here leaves notificationsSettings null and lets reading continue with
		// mutedChats and userInfo.
		try {
			notificationsSettings = GeneralSetting.parseList(mb1, "notificationsSettings", false);
		} catch (Exception ex) {}
		mutedChats = mb1.readStringMap("mutedChats");
		try {
			userInfo = (HashMap<String, Object>) mb1.readMap("userInfo");
		} catch (Exception ex) {}
	}

	/**
	 * userInfo is not a parameter and stays the empty map from its initializer.
	 */
	public UserSettings(String userSettings, String channelSettings, String contactsSetting, ArrayList<GeneralSetting> notificationsSettings, Map<String, String> mutedChats) {
		this.userSettings = userSettings;
		this.channelSettings = channelSettings;
		this.contactsSetting = contactsSetting;
		this.notificationsSettings = notificationsSettings;
		this.mutedChats = mutedChats;
	}
}
