/*
 * Records a phone number and whether its verification succeeded, mapping both to and from a
 * MessageBuffer under the keys phone and success. Values arrive through load, which runs from
 * either buffer constructor, or through the setters and the two-argument constructor. They leave
 * through toMap or save.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class PhoneVerification extends DataModel {

	private String phone;
	private boolean success;

	public PhoneVerification() {
	}

	/**
	 * A missing phone falls back to null and a missing success flag falls back to false, so an
	 * empty buffer reads as an unsuccessful record with no number.
	 */
	private void load(MessageBuffer buffer) {
		this.phone = buffer.readString("phone", null);
		this.success = buffer.readBoolean("success", false);
	}

	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object instanceof PhoneVerification) {
			PhoneVerification o = (PhoneVerification) object;
			return (phone == null ? o.phone == null : phone.equals(o.phone)) && success == o.success;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(phone, success);
	}

	/**
	 * success is always in the map because a primitive cannot be null, while phone is added only
	 * when it is set.
	 */
	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> map = new HashMap<>();
		if (phone != null) {
			map.put("phone", phone);
		}
		map.put("success", success);
		return map;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		save(buffer);
		return buffer.toString();
	}

	@Override
	public PhoneVerification parse(MessageBuffer buffer) throws Exception {
		return new PhoneVerification(buffer);
	}

	public String getPhone() {
		return phone;
	}

	public boolean isSuccess() {
		return success;
	}

	@Override
	public String toString() {
		String result = "Phone : " + phone;
		result += ", Success : " + success;
		result += "\n";
		return result;
	}

	/**
	 * Passes phone to writeString without a null check, unlike toMap.
	 */
	public void save(final MessageBuffer buffer) throws Exception {
		buffer.writeString("phone", phone);
		buffer.writeBoolean("success", success);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public PhoneVerification(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	/**
	 * The nested value under key is read as text or as an object, depending on serialized, into a
	 * copy of buffer, and load reads from that copy.
	 */
	public PhoneVerification(final MessageBuffer buffer, String key, boolean serialized) throws Exception {
		MessageBuffer copy = buffer.copy();
		if (serialized) {
			copy.setContent(buffer.readText(key));
		} else {
			copy.setCurrent(buffer.readObject(key));
		}
		load(copy);
	}

	public PhoneVerification(String phone, boolean success) {
		this.phone = phone;
		this.success = success;
	}

}
