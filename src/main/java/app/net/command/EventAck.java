/*
 * Defines an acknowledgement message, type code 285212851's sibling 335544321, that carries one
 * string, sBCode, under the key "V1". The buffer constructor reads this value back with the same
 * key that writeTo writes, so the two keys must stay in step.
 */
package app.net.command;

import app.api.contract.Event;
import app.api.contract.MessageBuffer;

public class EventAck extends Event {
	public static final int MSG_T = 335544321;
	
	// variables
	private String sBCode;
	
	// constructors
	public EventAck() {
		super(MSG_T, false);
	}
	
	public EventAck(MessageBuffer buffer) throws Exception {
		super(MSG_T, buffer, false);
		readFields(buffer);
	}
	
	public EventAck(String sBCode) {
		super(MSG_T, false);
		this.sBCode = sBCode;
	}
	
	// methods
	private void readFields(MessageBuffer buffer) throws Exception {
		// If "V1" is absent, sBCode becomes null through the null default.
		sBCode = buffer.readString("V1", null);
	}
	
	/**
	 * @return String
	 */
	public String getSBCode() {
		return sBCode;
	}
	
	/**
	 * @param sBCode
	 */
	public void setSBCode(String sBCode) {
		this.sBCode = sBCode;
	}
	
	@Override
	public String getTypeName() {
		return "EVENT_ACK";
	}
	
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		super.writeTo(buffer);
		// sBCode is written after the base fields and before flush; a null sBCode is passed to
		// writeString as it is.
		buffer.writeString("V1", sBCode);
		return buffer.flush();
	}
}
