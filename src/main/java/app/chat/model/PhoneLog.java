/*
 * Represents a list of Call2 entries together with last_check and last_update strings, which are
 * read from and written to a MessageBuffer or a map. Reading runs through the private load from
 * the buffer constructors and parse; writing runs through save, which serialize reuses. toMap
 * builds a map that skips null fields. The list is rebuilt with readListMaybeSerialized on the way
 * in and converted with DataModel.toMapList on the way out. The three fields decide both equality
 * and the hash code.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PhoneLog extends DataModel {

	private List<Call2> phoneLog;
	private String lastCheck;
	private String lastUpdate;

	public PhoneLog() {
	}

	private void load(final MessageBuffer data) {
		// A throwaway Call2 instance supplies the list reader. The two strings are read after the
		// list, each with null as the default argument.
		this.phoneLog = new Call2().readListMaybeSerialized(data, "phone_log", false);
		this.lastCheck = data.readString("last_check", null);
		this.lastUpdate = data.readString("last_update", null);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof PhoneLog) {
			PhoneLog compare = (PhoneLog) obj;
			// The list is compared with List.equals, so entry order matters; the two strings are
			// compared null-safely.
			boolean phoneLogTest = this.phoneLog == null ? compare.phoneLog == null : this.phoneLog.equals(compare.phoneLog);
			boolean lastCheckTest = this.lastCheck == null ?  compare.lastCheck == null : this.lastCheck.equals(compare.lastCheck);
			boolean lastUpdateTest = this.lastUpdate == null ?  compare.lastUpdate == null : this.lastUpdate.equals(compare.lastUpdate);
			return phoneLogTest && lastCheckTest && lastUpdateTest;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(phoneLog, lastCheck, lastUpdate);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		// Only non-null fields get a key; for example, with lastCheck null the map holds at most
		// phone_log and last_update.
		Map<String, Object> resultMap = new HashMap<String, Object>();
		if (phoneLog != null) {
			resultMap.put("phone_log", DataModel.toMapList(phoneLog));
		}
		if (lastCheck != null) {
			resultMap.put("last_check", lastCheck);
		}
		if (lastUpdate != null) {
			resultMap.put("last_update", lastUpdate);
		}
		return resultMap;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		this.save(buffer);
		return buffer.toString();
	}

	@Override
	public PhoneLog parse(MessageBuffer buffer) throws Exception {
		return new PhoneLog(buffer);
	}

	/**
	 * @return the Last check.
	 */
	public String getLastCheck() {
		return this.lastCheck;
	}

	/**
	 * @return the Last update.
	 */
	public String getLastUpdate() {
		return this.lastUpdate;
	}

	@Override
	public String toString() {
		String resultString = "";
		resultString += "PhoneLog : " + this.phoneLog;
		resultString += ", "+ "LastCheck : " + this.lastCheck;
		resultString += ", "+ "LastUpdate : " + this.lastUpdate;
		return resultString + "\n";
	}

	/**
	 * @return the List of CALL2.
	 */
	public List<Call2> getPhoneLog() {
		return this.phoneLog;
	}

	public void save(final MessageBuffer data) throws Exception {
		// Every key is written, null values included, which differs from toMap.
		data.writeCollection("phone_log", DataModel.toMapList(this.phoneLog));
		data.writeString("last_check", this.lastCheck);
		data.writeString("last_update", this.lastUpdate);
	}

	/**
	 * @param value to set Last check.
	 */
	public void setLastCheck(final String value) {
		this.lastCheck = value;
	}

	/**
	 * @param value to set Last update.
	 */
	public void setLastUpdate(final String value) {
		this.lastUpdate = value;
	}

	/**
	 * @param value to set List of CALL2.
	 */
	public void setPhoneLog(final List<Call2> value) {
		this.phoneLog = value;
	}

    public PhoneLog(MessageBuffer buffer) throws Exception {
    	super();
		this.load(buffer);
    }

	/**
	 * Reads a nested log under tag, taking the text form when isSerialized is set and the object
	 * form otherwise, and then loads from the copied buffer.
	 */
	public PhoneLog(MessageBuffer data, String tag, boolean isSerialized) throws Exception {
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
     * Keeps the given list reference rather than a copy.
     */
    public PhoneLog(List<Call2> phoneLog, String lastCheck, String lastUpdate) {
    	this.phoneLog = phoneLog;
    	this.lastCheck = lastCheck;
    	this.lastUpdate = lastUpdate;
    }
}
