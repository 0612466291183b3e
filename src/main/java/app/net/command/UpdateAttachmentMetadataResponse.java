/*
 * Response naming an attachment by its MD5 string under V1 and carrying a request id under V2.
 * writeTo adds both after the superclass part. The MessageBuffer constructor lets the superclass
 * read first, then readFields reads V1 and V2 in that order, giving null for either key if it is
 * absent.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UpdateAttachmentMetadataResponse extends ScriptEvent {

	private String _attachmentMD5;
	private String _attachmentRequestId;

	public String getAttachmentMd5() {
		return this._attachmentMD5;
	}

	public String getAttachmentRequestId() {
		return this._attachmentRequestId;
	}

	public void setAttachmentMd5(String attachmentMD5) {
		this._attachmentMD5 = attachmentMD5;
	}

	public void setAttachmentRequestId(String attachmentRequestId) {
		this._attachmentRequestId = attachmentRequestId;
	}

	public UpdateAttachmentMetadataResponse() {
		super(285212836, false);
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		messageBuffer.writeString("V1", this._attachmentMD5);
		messageBuffer.writeString("V2", this._attachmentRequestId);
		return messageBuffer.flush();
	}

	private void readFields(MessageBuffer messageBuffer) throws Exception {
		this._attachmentMD5 = messageBuffer.readString("V1", null);
		this._attachmentRequestId = messageBuffer.readString("V2", null);
	}

	public UpdateAttachmentMetadataResponse(MessageBuffer msg) throws Exception {
		super(285212836, msg, false);
		readFields(msg);
	}

	@Override
	public String getTypeName() {
		return "UPDATE_ATTACHMENT_METADATA_R";
	}
}
