/*
 * Holds a contact-book snapshot: a list of contacts, a list of groups, a string list named deletes
 * and a hash string, and converts these to and from a MessageBuffer. Data comes in through the
 * buffer constructors, which both delegate to load, or through the all-fields constructor and the
 * setters. It goes out through toMap, which omits null fields, or through save and serialize,
 * which write every key. equals and hashCode use the same four fields, so two agendas read from
 * identical data compare equal.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Agenda extends DataModel {

	private List<UserProfile> contacts;
	private List<GroupInfo4> groups;
	private List<String> deletes;
	private String agendaHash;

	public Agenda() {
	}

	/**
	 * Reads each field under its wire key. If reading the deletes list throws, the exception is
	 * caught and deletes stays null on a fresh instance, while contacts, groups and the hash still
	 * load.
	 */
	private void load(MessageBuffer buffer) {
		this.contacts = new UserProfile().readListMaybeSerialized(buffer, "contacts", false);
		this.groups = new GroupInfo4().readListMaybeSerialized(buffer, "groups", false);
		try {
			this.deletes = buffer.readStringList("deletes", false);
		} catch (Exception e) {
		}
		// The null argument is the fallback used when agenda_hash is absent.
		this.agendaHash = buffer.readString("agenda_hash", null);
	}

	public void setDeletes(List<String> deletes) {
		this.deletes = deletes;
	}

	public void setGroups(List<GroupInfo4> groups) {
		this.groups = groups;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object instanceof Agenda) {
			Agenda o = (Agenda) object;
			return (contacts == null ? o.contacts == null : contacts.equals(o.contacts))
					&& (groups == null ? o.groups == null : groups.equals(o.groups))
					&& (deletes == null ? o.deletes == null : deletes.equals(o.deletes))
					&& (agendaHash == null ? o.agendaHash == null : agendaHash.equals(o.agendaHash));
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(contacts, groups, deletes, agendaHash);
	}

	/**
	 * Uses the same key names as load and save, so the map matches the buffer form. A null field
	 * is left out entirely rather than stored as a null value.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> map = new HashMap<>();
		if (contacts != null) {
			map.put("contacts", DataModel.toMapList(contacts));
		}
		if (groups != null) {
			map.put("groups", DataModel.toMapList(groups));
		}
		if (deletes != null) {
			map.put("deletes", deletes);
		}
		if (agendaHash != null) {
			map.put("agenda_hash", agendaHash);
		}
		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		save(buffer);
		return buffer.toString();
	}

	@Override
	public Agenda parse(MessageBuffer buffer) throws Exception {
		return new Agenda(buffer);
	}

	public String getAgendaHash() {
		return agendaHash;
	}

	public List<UserProfile> getContacts() {
		return contacts;
	}

	@Override
	public String toString() {
		String result = "Contacts : " + contacts;
		result += ", Groups : " + groups;
		result += ", Deletes : " + deletes;
		result += ", AgendaHash : " + agendaHash;
		result += "\n";
		return result;
	}

	public List<String> getDeletes() {
		return deletes;
	}

	public List<GroupInfo4> getGroups() {
		return groups;
	}

	/**
	 * Unlike toMap, this writes all four keys without null checks, converting contacts and groups
	 * through DataModel.toMapList first.
	 */
	public void save(final MessageBuffer buffer) throws Exception {
		buffer.writeCollection("contacts", DataModel.toMapList(contacts));
		buffer.writeCollection("groups", DataModel.toMapList(groups));
		buffer.writeCollection("deletes", deletes);
		buffer.writeString("agenda_hash", agendaHash);
	}

	public void setAgendaHash(String agendaHash) {
		this.agendaHash = agendaHash;
	}

	public void setContacts(List<UserProfile> contacts) {
		this.contacts = contacts;
	}

	public Agenda(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	/**
	 * Reads an agenda nested under key. When serialized is true, the text under key becomes the
	 * copy's content; otherwise the object under key becomes the copy's current position. load
	 * then reads the fields from that copy rather than from buffer.
	 */
	public Agenda(final MessageBuffer buffer, String key, boolean serialized) throws Exception {
		MessageBuffer copy = buffer.copy();
		if (serialized) {
			copy.setContent(buffer.readText(key));
		} else {
			copy.setCurrent(buffer.readObject(key));
		}
		load(copy);
	}

	public Agenda(List<UserProfile> contacts, List<GroupInfo4> groups, List<String> deletes, String agendaHash) {
		this.contacts = contacts;
		this.groups = groups;
		this.deletes = deletes;
		this.agendaHash = agendaHash;
	}

}
