/*
 * Groups five lists (users, groups, apps, GPS trackers and IP webcams) of UserProfile, GroupInfo4
 * and StickerPackInfo models. load fills each list from a buffer key through
 * readListMaybeSerialized. toMap and writeTo turn each list back into a list of maps with
 * DataModel.toMapList under the same keys. Three of the lists share the UserProfile type and
 * differ only by key: "users", "gps_trackers" and "ip_webcams". equals and hashCode cover all five
 * lists.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class Inventory extends DataModel 
{
	/**
	 * users, gpsTrackers and ipWebcams all hold UserProfile; only the buffer key tells them apart.
	 */
	private java.util.List<UserProfile> users;
	private java.util.List<GroupInfo4> groups;
	private java.util.List<StickerPackInfo> apps;
	private java.util.List<UserProfile> gpsTrackers;
	private java.util.List<UserProfile> ipWebcams;
	
	public void setGpsTrackers(java.util.List<UserProfile> gpsTrackers) 
	{
		this.gpsTrackers = gpsTrackers;
	}
	
	public void setGroups(java.util.List<GroupInfo4> groups) 
	{
		this.groups = groups;
	}
	
	public void setIpWebcams(java.util.List<UserProfile> ipWebcams) 
	{
		this.ipWebcams = ipWebcams;
	}
	
	public Inventory()
	{
		super();
	}
	
	
	
	public void setUsers(java.util.List<UserProfile> users) 
	{
		this.users = users;
	}

	@Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object instanceof Inventory) {
			final Inventory other = (Inventory) object;
			// List.equals is order-sensitive, so lists [a, b] and [b, a] make two Inventory
			// objects unequal even though they hold the same elements.
			return (this.users == null ? other.users == null : this.users.equals(other.users)) &&
(this.groups == null ? other.groups == null : this.groups.equals(other.groups)) &&
(this.apps == null ? other.apps == null : this.apps.equals(other.apps)) &&
(this.gpsTrackers == null ? other.gpsTrackers == null : this.gpsTrackers.equals(other.gpsTrackers)) &&
(this.ipWebcams == null ? other.ipWebcams == null : this.ipWebcams.equals(other.ipWebcams));
        } else {
            return false;
        }
    }

	private void load(final MessageBuffer buffer) 
	{
		// A new empty instance of each element type is used only as the receiver for
		// readListMaybeSerialized. Every key is read with false as the serialized flag.
		users = (new UserProfile()).readListMaybeSerialized(buffer, "users", false);
		groups = (new GroupInfo4()).readListMaybeSerialized(buffer, "groups", false);
		apps = (new StickerPackInfo()).readListMaybeSerialized(buffer, "apps", false);
		gpsTrackers = (new UserProfile()).readListMaybeSerialized(buffer, "gps_trackers", false);
		ipWebcams = (new UserProfile()).readListMaybeSerialized(buffer, "ip_webcams", false);
	}

	@Override
    public int hashCode() {
        // Uses the same five lists as equals, so equal inventories hash alike.
        return Objects.hash(users, groups, apps, gpsTrackers, ipWebcams);
    }

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		// Null lists are left out of the map. For example, an Inventory with only users set yields
		// a single "users" entry.
		if (users != null) {
		    map.put("users", DataModel.toMapList(users));
		}
		if (groups != null) {
		    map.put("groups", DataModel.toMapList(groups));
		}
		if (apps != null) {
		    map.put("apps", DataModel.toMapList(apps));
		}
		if (gpsTrackers != null) {
		    map.put("gps_trackers", DataModel.toMapList(gpsTrackers));
		}
		if (ipWebcams != null) {
		    map.put("ip_webcams", DataModel.toMapList(ipWebcams));
		}
		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeTo(buffer);
		return buffer.toString();
	}

	@Override
	public Inventory parse(MessageBuffer buffer) throws Exception {
		// Builds a fresh Inventory from the buffer; the lists of this instance are ignored.
		return new Inventory(buffer);
	}

	public java.util.List<StickerPackInfo> getApps() {
		return apps;
	}

	public java.util.List<UserProfile> getGpsTrackers() {
		return gpsTrackers;
	}

	public String toString() {
		String string = "";
		string += "Users : " + users;
		string += ", Groups : " + groups;
		string += ", Apps : " + apps;
		string += ", GpsTrackers : " + gpsTrackers;
		string += ", IpWebcams : " + ipWebcams;
		string += "\n";
		return string;
	}

	public java.util.List<GroupInfo4> getGroups() {
		return groups;
	}

	public java.util.List<UserProfile> getIpWebcams() {
		return ipWebcams;
	}

	public java.util.List<UserProfile> getUsers() {
		return users;
	}

	public void writeTo(final MessageBuffer buffer) throws Exception {
		// Unlike toMap, all five keys are written here, each list converted to maps by toMapList
		// before writeCollection.
		buffer.writeCollection("users", DataModel.toMapList(users));
		buffer.writeCollection("groups", DataModel.toMapList(groups));
		buffer.writeCollection("apps", DataModel.toMapList(apps));
		buffer.writeCollection("gps_trackers", DataModel.toMapList(gpsTrackers));
		buffer.writeCollection("ip_webcams", DataModel.toMapList(ipWebcams));
	}

	public void setApps(java.util.List<StickerPackInfo> apps) {
		this.apps = apps;
	}

	public Inventory(final MessageBuffer buffer) throws Exception {
	    load(buffer);
	}

	// Reads from the entry under propertyName, given either as serialized text or as a nested object.
	public Inventory(final MessageBuffer buffer, final String propertyName,
	    final boolean serialized) throws Exception {
	    final MessageBuffer nested = buffer.copy();
	    if (serialized) {
	        nested.setContent(buffer.readText(propertyName));
	    } else {
	        nested.setCurrent(buffer.readObject(propertyName));
	    }
	    load(nested);
	}

	public Inventory(
	        final java.util.List<UserProfile> users,
	        final java.util.List<GroupInfo4> groups,
	        final java.util.List<StickerPackInfo> apps,
	        final java.util.List<UserProfile> gpsTrackers,
	        final java.util.List<UserProfile> ipWebcams) {
	    this.users = users;
	    this.groups = groups;
	    this.apps = apps;
	    this.gpsTrackers = gpsTrackers;
	    this.ipWebcams = ipWebcams;
	}
}
