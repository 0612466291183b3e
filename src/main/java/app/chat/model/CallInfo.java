/*
 * Holds a user profile and a call id and moves them between a MessageBuffer and plain maps under
 * the keys active_subject and call_id. Input flows through the private load, which both buffer
 * constructors and parse reach; output goes through save, which serialize reuses, while toMap
 * builds a separate map. equals and hashCode both use exactly these two fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CallInfo extends DataModel {

	private UserProfile user;
	private String callId;

	public CallInfo() {
	}

	/**
	 * Any exception while building the nested profile is swallowed, leaving user unchanged (null
	 * for a new instance), and call_id is still read afterwards.
	 */
	private void load(final MessageBuffer data) {
		try {
			this.user = new UserProfile(data, "active_subject", false);
		} catch (Exception error) {
			// no-op
		}
		this.callId = data.readString("call_id", null);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof CallInfo) {
			CallInfo compare = (CallInfo) obj;
			// Each field is compared null-safely: two nulls match, while a null against a value
			// does not.
			boolean userTest = this.user == null ? compare.user == null : this.user.equals(compare.user);
			boolean callIdTest = this.callId == null ?  compare.callId == null : this.callId.equals(compare.callId);
			return userTest && callIdTest;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(user, callId);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		if (user != null) {
			resultMap.put("active_subject", user.toMap());
		}
		if (callId != null) {
			resultMap.put("call_id", callId);
		}
		return resultMap;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		this.save(buffer);
		return buffer.toString();
	}

	@Override
	public CallInfo parse(MessageBuffer buffer) throws Exception {
		return new CallInfo(buffer);
	}

	/**
	 * @return the Call id.
	 */
	public String getCallId() {
		return this.callId;
	}

	/**
	 * @return the User.
	 */
	public UserProfile getUser() {
		return this.user;
	}

	@Override
	public String toString() {
		String resultString = "";
		resultString += "User : " + this.user;
		resultString += ", "+ "CallId : " + this.callId;
		return resultString + "\n";
	}

	public void save(final MessageBuffer data) throws Exception {
		// Unlike toMap, call_id is written even when null, while the profile is written as a map
		// only when present.
		if (this.user != null) {
			data.writeMap("active_subject", this.user.toMap());
		}
		data.writeString("call_id", this.callId);
	}

	/**
	 * @param value to set Call id.
	 */
	public void setCallId(final String value) {
		this.callId = value;
	}

	/**
	 * @param value to set User.
	 */
	public void setUser(final UserProfile value) {
		this.user = value;
	}

    public CallInfo(MessageBuffer buffer) throws Exception {
    	super();
		this.load(buffer);
    }

	/**
	 * Reads a CallInfo nested under tag. When isSerialized is set, the tagged value is read as
	 * text and becomes the content of a buffer from data.copy(); otherwise the tagged object
	 * becomes that buffer's current node. load then reads from that buffer rather than from data.
	 */
	public CallInfo(MessageBuffer data, String tag, boolean isSerialized) throws Exception {
		super();
		MessageBuffer sub = data.copy();
		if (isSerialized) {
			sub.setContent(data.readText(tag));
		} else {
			sub.setCurrent(data.readObject(tag));
		}
		this.load(sub);
	}

    public CallInfo(UserProfile user, String callId) {
    	this.user = user;
    	this.callId = callId;
    }
}
