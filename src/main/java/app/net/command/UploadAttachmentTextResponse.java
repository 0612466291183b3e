/*
 * Response carrying one attachment MD5 string under V1, written after the superclass part and read
 * back as null when absent. Both constructors pass true as the superclass flag, as
 * GetFileInfoResponse does, while most responses here pass false.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UploadAttachmentTextResponse extends ScriptEvent {

	private String _attachmentMD5;

	public String getAttachmentMd5() {
		return this._attachmentMD5;
	}

	public void setAttachmentMd5(String attachmentMD5) {
		this._attachmentMD5 = attachmentMD5;
	}

	public UploadAttachmentTextResponse() {
		super(285212764, true);
	}

	@Override
	public int writeTo(MessageBuffer messageBuffer) throws Exception {
		super.writeTo(messageBuffer);
		messageBuffer.writeString("V1", this._attachmentMD5);
		return messageBuffer.flush();
	}

	private void readFields(MessageBuffer messageBuffer) throws Exception {
		this._attachmentMD5 = messageBuffer.readString("V1", null);
	}

	public UploadAttachmentTextResponse(MessageBuffer msg) throws Exception {
		super(285212764, msg, true);
		readFields(msg);
	}

	@Override
	public String getTypeName() {
		return "UPLOAD_ATTACHMENT_TEXT_R";
	}
}
