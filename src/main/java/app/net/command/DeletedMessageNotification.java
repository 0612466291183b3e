/*
 * Notification carrying a message id and a chat code under the keys V1 and V2. writeTo adds them
 * after the superclass part and returns the flush result. The MessageBuffer constructor reads them
 * back in the same order after the superclass, leaving null for an absent key. Unlike the script
 * and PHP events here, its superclass constructors take no boolean flag.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PlainEvent;

public class DeletedMessageNotification extends PlainEvent {
	private String _messageId;
	private String _chatSBCode;

	public String getChatSBCode() {
		return this._chatSBCode;
	}

	public String getMessageId() {
		return this._messageId;
	}

	public void setChatSBCode(String chatSBCode) {
		this._chatSBCode = chatSBCode;
	}

	public void setMessageId(String messageId) {
		this._messageId = messageId;
	}

	public DeletedMessageNotification() {
		super(385875991);
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		messageBuffer.writeString("V1", this._messageId);
		messageBuffer.writeString("V2", this._chatSBCode);
		return messageBuffer.flush();
	}

	private void readFields(MessageBuffer messageBuffer) throws Exception {
		this._messageId = messageBuffer.readString("V1", null);
		this._chatSBCode = messageBuffer.readString("V2", null);
	}

	public DeletedMessageNotification(MessageBuffer msg) throws Exception {
		super(385875991, msg);
		readFields(msg);
	}

	public DeletedMessageNotification(String messageId, String chatSBCode) {
		super(385875991);
		this._messageId = messageId;
		this._chatSBCode = chatSBCode;
	}

	@Override
	public String getTypeName() {
		return "DELETED_MESSAGE_NOTIFICATION";
	}
}
