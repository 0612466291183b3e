/*
 * Response reporting a reshout: a date and a message id as strings, two counts as ints and a
 * unique id, under the keys V1 to V5. writeTo adds them after the superclass part, and readFields
 * reads them in the same order, with absent strings as null and absent ints as 0.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class SendReshoutResponse extends ScriptEvent {

	private String _msgDate;
	private String _messageId;
	private int _notifiedUserNum;
	/**
	 * Both counts default to 0 when their keys are missing, and a decoded 0 cannot be told apart
	 * from a real zero.
	 */
	private int _shoutedDistance;
	private String _uniqueId;
	private boolean _hadAttachments;

	public boolean getHadAttachments() {
		return this._hadAttachments;
	}

	public String getMessageId() {
		return this._messageId;
	}

	/**
	 * The date stays a string here and is passed through unparsed.
	 */
	public String getMsgDate() {
		return this._msgDate;
	}

	public int getNotifiedUserNum() {
		return this._notifiedUserNum;
	}

	public int getShoutedDistance() {
		return this._shoutedDistance;
	}

	public String getUniqueId() {
		return this._uniqueId;
	}

	public void setHadAttachments(boolean hadAttachments) {
		this._hadAttachments = hadAttachments;
	}

	public void setMessageId(String messageId) {
		this._messageId = messageId;
	}

	public void setMsgDate(String msgDate) {
		this._msgDate = msgDate;
	}

	public void setNotifiedUserNum(int notifiedUserNum) {
		this._notifiedUserNum = notifiedUserNum;
	}

	public void setShoutedDistance(int shoutedDistance) {
		this._shoutedDistance = shoutedDistance;
	}

	public void setUniqueId(String uniqueID) {
		this._uniqueId = uniqueID;
	}

	public SendReshoutResponse() {
		super(285212750, false);
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		messageBuffer.writeString("V1", this._msgDate);
		messageBuffer.writeString("V2", this._messageId);
		messageBuffer.writeInt("V3", this._notifiedUserNum);
		messageBuffer.writeInt("V4", this._shoutedDistance);
		messageBuffer.writeString("V5", this._uniqueId);
		return messageBuffer.flush();
	}

	private void readFields(MessageBuffer messageBuffer) throws Exception {
		this._msgDate = messageBuffer.readString("V1", null);
		this._messageId = messageBuffer.readString("V2", null);
		this._notifiedUserNum = messageBuffer.readIntOr("V3", 0);
		this._shoutedDistance = messageBuffer.readIntOr("V4", 0);
		this._uniqueId = messageBuffer.readString("V5", null);
	}

	/**
	 * The superclass reads its own part before readFields, in the same order that writeTo uses.
	 */
	public SendReshoutResponse(MessageBuffer msg) throws Exception {
		super(285212750, msg, false);
		readFields(msg);
	}

	@Override
	public String getTypeName() {
		return "SEND_RESHOUT_R";
	}
}
