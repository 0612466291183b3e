/*
 * Response to a status share holding six strings: a message id, a date, a unique id, a key, a
 * timestamp and the NFItem value, under the keys V1 to V6 in that order. writeTo adds them after
 * the superclass part, and readFields reads them back in the same order, with null for any absent
 * key.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class ShareStatusResponse extends ScriptEvent {

	/**
	 * Field order matches the key numbering V1 to V6 used by writeTo and readFields; the accessors
	 * are named after these fields, not after the keys.
	 */
	private String _SBMessageId;
	private String _msgDate;
	private String _uniqueId;
	/**
	 * Held and sent as a plain string; nothing here parses or checks it.
	 */
	private String _key;
	private String _timestamp;
	private String _NFItem;

	public String getKey() {
		return this._key;
	}

	public String getMsgDate() {
		return this._msgDate;
	}

	public String getNFItem() {
		return this._NFItem;
	}

	public String getSBMessageId() {
		return this._SBMessageId;
	}

	public String getTimestamp() {
		return this._timestamp;
	}

	public String getUniqueId() {
		return this._uniqueId;
	}

	public void setKey(String key) {
		this._key = key;
	}

	public void setMsgDate(String msgDate) {
		this._msgDate = msgDate;
	}

	public void setNFItem(String nFItem) {
		this._NFItem = nFItem;
	}

	public void setSBMessageId(String sBMessageId) {
		this._SBMessageId = sBMessageId;
	}

	public void setTimestamp(String timestamp) {
		this._timestamp = timestamp;
	}

	public void setUniqueId(String uniqueID) {
		this._uniqueId = uniqueID;
	}

	public ShareStatusResponse() {
		super(285212806, false);
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		messageBuffer.writeString("V1", this._SBMessageId);
		messageBuffer.writeString("V2", this._msgDate);
		messageBuffer.writeString("V3", this._uniqueId);
		messageBuffer.writeString("V4", this._key);
		messageBuffer.writeString("V5", this._timestamp);
		messageBuffer.writeString("V6", this._NFItem);
		return messageBuffer.flush();
	}

	private void readFields(MessageBuffer messageBuffer) throws Exception {
		this._SBMessageId = messageBuffer.readString("V1", null);
		this._msgDate = messageBuffer.readString("V2", null);
		this._uniqueId = messageBuffer.readString("V3", null);
		this._key = messageBuffer.readString("V4", null);
		this._timestamp = messageBuffer.readString("V5", null);
		this._NFItem = messageBuffer.readString("V6", null);
	}
	
	public ShareStatusResponse(MessageBuffer msg) throws Exception {
		super(285212806, msg, false);
		readFields(msg);
	}

	@Override
	public String getTypeName() {
		return "SHARE_STATUS_R";
	}
}
