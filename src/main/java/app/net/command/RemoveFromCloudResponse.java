/*
 * Response listing the MD5 strings of removed attachments under V1 and a request id under V2.
 * writeTo emits the list as a collection and the id as a string after the superclass part.
 * readFields reads the list with readStringList and the id with readString, in the same order.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

import java.util.ArrayList;

public class RemoveFromCloudResponse extends ScriptEvent {

	private ArrayList<String> _removedAttachmentsMD5;
	/**
	 * Read as null when V2 is absent from the incoming buffer.
	 */
	private String _attachmentsRequestId;

	public String getAttachmentsRequestId() {
		return this._attachmentsRequestId;
	}

	public ArrayList<String> getRemovedAttachmentsMd5() {
		return this._removedAttachmentsMD5;
	}

	public void setAttachmentsRequestId(String attachmentsRequestId) {
		this._attachmentsRequestId = attachmentsRequestId;
	}

	public void setRemovedAttachmentsMd5(ArrayList<String> removedAttachmentsMD5) {
		this._removedAttachmentsMD5 = removedAttachmentsMD5;
	}

	public RemoveFromCloudResponse() {
		super(285212828, false);
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		messageBuffer.writeCollection("V1", this._removedAttachmentsMD5);
		messageBuffer.writeString("V2", this._attachmentsRequestId);
		return messageBuffer.flush();
	}

	private void readFields(MessageBuffer messageBuffer) throws Exception {
		this._removedAttachmentsMD5 = messageBuffer.readStringList("V1", false);
		this._attachmentsRequestId = messageBuffer.readString("V2", null);
	}

	public RemoveFromCloudResponse(MessageBuffer msg) throws Exception {
		super(285212828, msg, false);
		readFields(msg);
	}

	@Override
	public String getTypeName() {
		return "REMOVE_FROM_CLOUD_R";
	}
}
