/*
 * Carries an int code with a message and payload string, read from and written to a MessageBuffer
 * under "code", "message" and "payload". load and writeTo use the same keys. toMap always includes
 * the code but drops null strings.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class StatusResponse extends DataModel {

	/**
	 * Primitive, so it is never null: an absent code reads as 0 and cannot be told apart from an
	 * explicit 0.
	 */
	private int code;
	private String message;
	private String payload;

	public StatusResponse() {
		super();
	}

	public StatusResponse(int code, String message, String payload) {
		this.code = code;
		this.message = message;
		this.payload = payload;
	}

	/**
	 * load reads all three keys from buffer.copy() after the value under key is set as its content
	 * text (serialized) or as its current object.
	 */
	public StatusResponse(final MessageBuffer buffer, final String key, boolean serialized) throws Exception {
		final MessageBuffer buf = buffer.copy();
		if(serialized) {
			buf.setContent(buffer.readText(key));
		} else {
			buf.setCurrent(buffer.readObject(key));
		}
		load(buf);
	}

	public StatusResponse(final MessageBuffer buffer) throws Exception {
		load(buffer);
	}

	private void load(final MessageBuffer buffer) {
		// readIntOr falls back to 0, so a buffer with only "message" gives code 0, that message,
		// and payload null.
		code = buffer.readIntOr("code", 0);
		message = buffer.readString("message", null);
		payload = buffer.readString("payload", null);
	}

	public void writeTo(final MessageBuffer buffer) throws Exception {
		buffer.writeInt("code", code);
		buffer.writeString("message", message);
		buffer.writeString("payload", payload);
	}

	@Override
	public String serialize(final MessageBuffer buffer) throws Exception {
		writeTo(buffer);
		return buffer.toString();
	}

	@Override
	public StatusResponse parse(final MessageBuffer buffer) throws Exception {
		return new StatusResponse(buffer);
	}

	@Override
	public String toString() {
		String sb = "";
		sb += "Code : " + this.code;
		sb += ", Message : " + this.message;
		sb += ", Payload : " + this.payload;
		sb += "\n";
		return sb;
	}

	@Override
	public Map<String, Object> toMap() throws Exception {
		final Map<String, Object> map = new HashMap<String, Object>();
		// Always present: for example, toMap on new StatusResponse() returns just {code=0}.
		map.put("code", code);
		if (message != null) map.put("message", message);
		if (payload != null) map.put("payload", payload);
		return map;
	}

	@Override
	public boolean equals(final Object other) {
		if (this == other) return true;
		if (other instanceof StatusResponse == false) return false;
		final StatusResponse that = (StatusResponse) other;
		// The primitive code is compared with !=; the two strings use null-safe equals.
		if (this.code != that.code) return false;
		if (this.message == null ? that.message != null : !this.message.equals(that.message)) return false;
		if (this.payload == null ? that.payload != null : !this.payload.equals(that.payload)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Objects.hash boxes code to an Integer, so equal codes and strings give equal hashes, in
		// line with equals.
		return Objects.hash(code, message, payload);
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getPayload() {
		return payload;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

}
