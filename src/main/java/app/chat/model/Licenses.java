/*
 * Pairs a list of ContactInfoNotification entries with a list of ServerInfo entries and moves both
 * between a MessageBuffer and maps. load fills each list by calling readListMaybeSerialized on a
 * throwaway instance of the element type. save and toMap turn the lists into lists of maps with
 * DataModel.toMapList. Equality and hashing depend on both lists, including their order.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Licenses extends DataModel {

	private List<ContactInfoNotification> licenses;
	private List<ServerInfo> backends;

	public Licenses() {
	}

	private void load(final MessageBuffer data) {
		// The new instances serve only to call readListMaybeSerialized for their type; the list it
		// returns is kept, and the instances themselves are discarded.
		this.licenses = new ContactInfoNotification().readListMaybeSerialized(data, "licenses", false);
		this.backends = new ServerInfo().readListMaybeSerialized(data, "backends", false);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof Licenses) {
			Licenses compare = (Licenses) obj;
			// List.equals compares the lists element by element in order, so the same entries in
			// another order are not equal.
			boolean licensesTest = this.licenses == null ? compare.licenses == null : this.licenses.equals(compare.licenses);
			boolean backendsTest = this.backends == null ? compare.backends == null : this.backends.equals(compare.backends);
			return licensesTest && backendsTest;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(licenses, backends);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		// Only a null list is left out of the map; a non-null list is always converted and added.
		if (licenses != null) {
			resultMap.put("licenses", DataModel.toMapList(licenses));
		}
		if (backends != null) {
			resultMap.put("backends", DataModel.toMapList(backends));
		}
		return resultMap;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		this.save(buffer);
		return buffer.toString();
	}

	@Override
	public Licenses parse(MessageBuffer buffer) throws Exception {
		return new Licenses(buffer);
	}

	/**
	 * @return the List of SERVER INFO.
	 */
	public List<ServerInfo> getBackends() {
		return this.backends;
	}

	/**
	 * @return the List of CONTACT INFO NOTIFICATION.
	 */
	public List<ContactInfoNotification> getLicenses() {
		return this.licenses;
	}

	@Override
	public String toString() {
		String resultString = "";
		resultString += "Licenses : " + this.licenses;
		resultString += ", "+ "Backends : " + this.backends;
		return resultString + "\n";
	}

	public void save(final MessageBuffer data) throws Exception {
		// Both keys go to writeCollection unconditionally, whereas toMap skips null lists.
		data.writeCollection("licenses", DataModel.toMapList(this.licenses));
		data.writeCollection("backends", DataModel.toMapList(this.backends));
	}

	/**
	 * @param value to set List of SERVER INFO.
	 */
	public void setBackends(final List<ServerInfo> value) {
		this.backends = value;
	}

	/**
	 * @param value to set List of CONTACT INFO NOTIFICATION.
	 */
	public void setLicenses(final List<ContactInfoNotification> value) {
		this.licenses = value;
	}

    public Licenses(MessageBuffer buffer) throws Exception {
    	super();
		this.load(buffer);
    }

	/**
	 * Same nested-read pattern as the other models: text when isSerialized is set, an object
	 * otherwise, and then load reads from the copied buffer.
	 */
	public Licenses(MessageBuffer data, String tag, boolean isSerialized) throws Exception {
		super();
		MessageBuffer sub = data.copy();
		if (isSerialized) {
			sub.setContent(data.readText(tag));
		} else {
			sub.setCurrent(data.readObject(tag));
		}
		this.load(sub);
	}

    /**
     * Keeps the given list references, so later changes to those lists show through the getters.
     */
    public Licenses(List<ContactInfoNotification> licenses, List<ServerInfo> backends) {
    	this.licenses = licenses;
    	this.backends = backends;
    }
}
