/*
 * Wraps one string that is read from and written to a MessageBuffer under "last_check". The buffer
 * constructors go through load, and writeTo puts the value back under the same key. toMap includes
 * the key only when the value is non-null, so a null value gives an empty map.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LastCheck2 extends DataModel {

	private String lastCheck;

	public LastCheck2() {
		super();
	}

	public LastCheck2(String lastCheck) {
		this.lastCheck = lastCheck;
	}

	/**
	 * load reads from buffer.copy() after the value under key has been installed, as content text
	 * when serialized is true or as the current object otherwise.
	 */
	public LastCheck2(final MessageBuffer buffer, final String key, boolean serialized) throws Exception {
		final MessageBuffer buf = buffer.copy();
		if(serialized) {
			buf.setContent(buffer.readText(key));
		} else {
			buf.setCurrent(buffer.readObject(key));
		}
		load(buf);
	}

	public LastCheck2(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	private void load(final MessageBuffer buffer) {
		lastCheck = buffer.readString("last_check", null);
	}

	public void writeTo(final MessageBuffer buffer) throws Exception {
		buffer.writeString("last_check", lastCheck);
	}

	@Override
	public String serialize(final MessageBuffer buffer) throws Exception {
		writeTo(buffer);
		return buffer.toString();
	}

	@Override
	public LastCheck2 parse(final MessageBuffer buffer) throws Exception {
		return new LastCheck2(buffer);
	}

	@Override
	public String toString() {
		String sb = "";
		sb += "LastCheck : " + this.lastCheck;
		sb += "\n";
		return sb;
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<String, Object>();
		if (lastCheck != null) map.put("last_check", lastCheck);
		return map;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) return true;
		if (other instanceof LastCheck2 == false) return false;
		final LastCheck2 that = (LastCheck2) other;
		// Null-safe, so two instances whose lastCheck is null are equal; this matches Objects.hash
		// in hashCode.
		if (this.lastCheck == null ? that.lastCheck != null : !this.lastCheck.equals(that.lastCheck)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(lastCheck);
	}

	public String getLastCheck() {
		return lastCheck;
	}

	public void setLastCheck(String lastCheck) {
		this.lastCheck = lastCheck;
	}

}
