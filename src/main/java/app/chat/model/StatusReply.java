/*
 * Holds a status string and a reply text, stored in a MessageBuffer or a map under the keys status
 * and reply. Status is set through booleans as the string ON or OFF and read back through isOn,
 * although a loaded buffer may supply any status string. Equality and hashing use both fields.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class StatusReply extends DataModel {

	private String status;
	private String reply;

	public StatusReply() {
	}

	private void load(final MessageBuffer data) {
		// status is kept exactly as read, so values other than ON or OFF survive loading and only
		// affect what isOn reports.
		this.status = data.readString("status", null);
		this.reply = data.readString("reply", null);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof StatusReply) {
			StatusReply compare = (StatusReply) obj;
			boolean statusTest = this.status == null ? compare.status == null : this.status.equals(compare.status);
			boolean replyTest = this.reply == null ?  compare.reply == null : this.reply.equals(compare.reply);
			return statusTest && replyTest;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(status, reply);
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		if (status != null) {
			resultMap.put("status", this.status);
		}
		if (reply != null) {
			resultMap.put("reply", this.reply);
		}
		return resultMap;
	}

	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		this.save(buffer);
		return buffer.toString();
	}

	@Override
	public StatusReply parse(MessageBuffer buffer) throws Exception {
		return new StatusReply(buffer);
	}

	/**
	 * @return the Reply.
	 */
	public String getReply() {
		return this.reply;
	}

	public boolean isOn() {
		// Calling equals on the literal means a null status gives false; OFF, null and any other
		// text all count as not on.
		return "ON".equals(this.status);
	}

	@Override
	public String toString() {
		String resultString = "";
		resultString += "Status : " + this.status;
		resultString += ", "+ "Reply : " + this.reply;
		return resultString + "\n";
	}

	public void save(final MessageBuffer data) throws Exception {
		// Both keys are written even when null, whereas toMap drops null fields.
		data.writeString("status", this.status);
		data.writeString("reply", this.reply);
	}

	/**
	 * @param value to set Reply.
	 */
	public void setReply(final String value) {
		this.reply = value;
	}

	/**
	 * Only ON or OFF can be set here; there is no way to reset the status to null through this
	 * setter.
	 */
	public void setStatus(boolean status) {
		if (status) {
			this.status = "ON";
		} else {
			this.status = "OFF";
		}
	}

	public StatusReply(MessageBuffer buffer) throws Exception {
		super();
		this.load(buffer);
	}

	/**
	 * Nested read under tag: text when isSerialized is set, an object otherwise, and then load
	 * reads from the copied buffer.
	 */
	public StatusReply(MessageBuffer data, String tag, boolean isSerialized) throws Exception {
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
	 * Uses the same mapping as setStatus: true gives ON and false gives OFF.
	 */
	public StatusReply(boolean status, String reply) {
		if (status) {
			this.status = "ON";
		} else {
			this.status = "OFF";
		}
		this.reply = reply;
	}
}
