/*
 * Forward command with four values: sbcode, message id, unique id and a date. It can be built
 * empty, from explicit values, or from a MessageBuffer; in the last case PhpEvent reads its own
 * fields before readFields runs. writeTo emits the common fields and then exactly the four keys
 * readFields reads, so an encoded object decodes back to the same values.
 */
package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;

public class ForwardMessage extends PhpEvent {
	
	private   long date; 
	private   String messageId; 
	private   String sbCode; 
	private   String uniqueId; 
	
	/**
	 * Missing string keys become null and a missing date becomes 0; note that the field messageId
	 * travels under the key "message", not "message_id".
	 */
	private void readFields(final MessageBuffer buffer) throws Exception {
		this.sbCode = buffer.readString("sbcode", null); 
		this.messageId = buffer.readString("message", null); 
		this.uniqueId = buffer.readString("unique_id", null);
	    
		this.date = buffer.readLongOr("date", 0);
	}
	public long getDate() { 
		return date;
	}
	public String getMessageId() { 
		return messageId;
	}
	public String getSbCode() { 
		return sbCode;
	}
	public String getUniqueId() {
		return uniqueId;
	}
	public void setDate(final long date) {
		this.date = date;
	}
	public void setMessageId(final String messageId) {
		this.messageId = messageId;
	}
	public void setSbCode(final String sbcode) { 
		this.sbCode = sbcode;
	}
	public void setUniqueId(final String uniqueId) {
		this.uniqueId = uniqueId;
	}
	@Override
	public String getTypeName() { 
		return "FORWARD_MESSAGE";
	}
	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		buffer.writeString("sbcode", sbCode);
		buffer.writeString("message", messageId);
		buffer.writeString("unique_id", uniqueId);
		buffer.writeLong("date", date);
		return buffer.flush();
	}
	public ForwardMessage() { 
		super(536870962, false);
	}
	public ForwardMessage(final MessageBuffer buffer) throws Exception {
		super(536870962, buffer, false);
		
		readFields(buffer);
	}
	/**
	 * Values are stored as given, with no null or range checks; a date of 0 cannot be told apart
	 * from one that was absent on decode.
	 */
	public ForwardMessage(final String sbcode, final String messageId,
			final String uniqueId, final long date) { 
		super(536870962, false);
		
		this.sbCode = sbcode;
		this.messageId = messageId;
		this.uniqueId = uniqueId;
		this.date = date;
	}

}
