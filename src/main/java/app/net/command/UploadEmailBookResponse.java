/*
 * Response to an email book upload holding an id string and an integer result code, stored under
 * the keys V1 and V2 after the base fields; the buffer constructor decodes them through readFrom.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UploadEmailBookResponse extends ScriptEvent {

	private String emailBookId;
	private int resultCode;

	public UploadEmailBookResponse() {
		super(285212840, false);
	}

	private void readFrom(final MessageBuffer buffer) throws Exception {
		this.emailBookId = buffer.readString("V1", null);
		// A missing V2 decodes as 0, the same value as an explicit zero result code.
		this.resultCode = buffer.readIntOr("V2", 0);
	}

	public String getEmailBookId() {
		return this.emailBookId;
	}

	public int getResultCode() {
		return this.resultCode;
	}

	public void setEmailBookId(String emailBookId) {
		this.emailBookId = emailBookId;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public int writeTo(final MessageBuffer buffer) throws Exception {
		super.writeTo(buffer);
		buffer.writeString("V1", this.emailBookId);
		buffer.writeInt("V2", this.resultCode);
		return buffer.flush();
	}

	public UploadEmailBookResponse(MessageBuffer buffer) throws Exception {
		super(285212840, buffer, false);
		readFrom(buffer);
	}

	@Override
	public String getTypeName() {
		return "UPLOAD_EMAIL_BOOK_R";
	}
}
