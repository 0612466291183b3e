/*
 * Describes a region by its name, a headquarters flag stored as the string "ON" or "OFF" under the
 * key is_hq, and a list of NodeGroup entries under datacenters. Buffers are read by load through
 * either buffer constructor; toMap and save produce the outgoing forms. The boolean setter and
 * constructor write the flag strings, and isHeadQuarters and isRemote read them back, so the two
 * queries always give opposite answers.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Region extends DataModel {

	private String name;
	private String headQuarters;
	private List<NodeGroup> datacenters;

	public Region() {
	}

	/**
	 * is_hq is kept as the raw string that was read, so values other than "ON" or "OFF" are
	 * preserved and later judged by isHeadQuarters.
	 */
	private void load(MessageBuffer buffer) {
		this.name = buffer.readString("name", null);
		this.headQuarters = buffer.readString("is_hq", null);
		this.datacenters = new NodeGroup().readListMaybeSerialized(buffer, "datacenters", false);
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object instanceof Region) {
			Region other = (Region) object;
			return (name == null ? other.name == null : name.equals(other.name))
					&& (headQuarters == null ? other.headQuarters == null : headQuarters.equals(other.headQuarters))
					&& (datacenters == null ? other.datacenters == null : datacenters.equals(other.datacenters));
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, headQuarters, datacenters);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> map = new HashMap<>();
		if (name != null) {
			map.put("name", name);
		}
		if (headQuarters != null) {
			map.put("is_hq", headQuarters);
		}
		if (datacenters != null) {
			map.put("datacenters", DataModel.toMapList(datacenters));
		}
		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		save(buffer);
		return buffer.toString();
	}

	@Override
	public Region parse(MessageBuffer buffer) throws Exception {
		return new Region(buffer);
	}

	/** The datacenters (node groups) of the region. */
	public List<NodeGroup> getNodeGroups() {
		return datacenters;
	}

	/** A region other than the headquarters is a remote one. */
	public boolean isRemote() {
		return !isHeadQuarters();
	}

	public List<NodeGroup> getDatacenters() {
		return datacenters;
	}

	/**
	 * True only for the exact string "ON". A null flag, as left by the no-argument constructor,
	 * makes the region count as remote.
	 */
	public boolean isHeadQuarters() {
		if ("ON".equals(headQuarters)) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		String result = "Name : " + name;
		result += ", IsHeadQuarters : " + headQuarters;
		result += ", Datacenters : " + datacenters;
		result += "\n";
		return result;
	}

	public String getName() {
		return name;
	}

	/**
	 * Writes all three keys without null checks, converting the node groups with
	 * DataModel.toMapList; toMap instead skips null fields.
	 */
	public void save(final MessageBuffer buffer) throws Exception {
		buffer.writeString("name", name);
		buffer.writeString("is_hq", headQuarters);
		buffer.writeCollection("datacenters", DataModel.toMapList(datacenters));
	}

	public void setDatacenters(List<NodeGroup> datacenters) {
		this.datacenters = datacenters;
	}

	public void setHeadQuarters(boolean isHeadQuarters) {
		if (isHeadQuarters) {
			this.headQuarters = "ON";
		} else {
			this.headQuarters = "OFF";
		}
	}

	public void setName(String name) {
		this.name = name;
	}

	public Region(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	/**
	 * The value under key is taken as text when serialized is true, or as an object otherwise, and
	 * placed in a copy of buffer. load then reads name, is_hq and datacenters from that copy.
	 */
	public Region(final MessageBuffer buffer, String key, boolean serialized) throws Exception {
		MessageBuffer copy = buffer.copy();
		if (serialized) {
			copy.setContent(buffer.readText(key));
		} else {
			copy.setCurrent(buffer.readObject(key));
		}
		load(copy);
	}

	/**
	 * For example, new Region("x", true, list) stores "ON", so isHeadQuarters returns true and
	 * isRemote returns false.
	 */
	public Region(String name, boolean isHeadQuarters, List<NodeGroup> datacenters) {
		this.name = name;
		if (isHeadQuarters) {
			this.headQuarters = "ON";
		} else {
			this.headQuarters = "OFF";
		}
		this.datacenters = datacenters;
	}

}
