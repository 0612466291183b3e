/*
 * Holds a script response listing the attachments that were removed, as a list of MD5 strings
 * under V1 and a request id under V2. The buffer constructor reads the base fields, then the list,
 * then the id; writeTo writes them in that same order.
 */
package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class RevokeFileResponse extends ScriptEvent {

	/**
	 * Held as a list of strings; the getter and setter pass the list reference through without
	 * copying.
	 */
	private ArrayList<String> removedAttachmentsMD5;
	private String attachmentsRequestId;

	public RevokeFileResponse() {
		super(0x110000B8, false);
	}

	private void readFields(final MessageBuffer input) throws Exception {
		// The list under V1 is read before the id under V2, matching the order used in writeTo.
		this.removedAttachmentsMD5 = input.readStringList("V1", false);
		this.attachmentsRequestId = input.readString("V2", null);
	}

	/**
	 * @return The request id
	 */
	public String getAttachmentsRequestId() {
		return this.attachmentsRequestId;
	}

	/**
	 * @return MD5s of the removed attachments
	 */
	public ArrayList<String> getRemovedAttachmentsMD5() {
		return this.removedAttachmentsMD5;
	}

	/**
	 * @param attachmentsRequestId The request id
	 */
	public void setAttachmentsRequestId(final String attachmentsRequestId) {
		this.attachmentsRequestId = attachmentsRequestId;
	}

	/**
	 * @param removedAttachmentsMD5 MD5s of the removed attachments
	 */
	public void setRemovedAttachmentsMD5(final ArrayList<String> removedAttachmentsMD5) {
		this.removedAttachmentsMD5 = removedAttachmentsMD5;
	}

	@Override
	public int writeTo(final MessageBuffer output) throws Exception {
		super.writeTo(output);
		// The list is written as a collection under V1, before the request id under V2.
		output.writeCollection("V1", this.removedAttachmentsMD5);
		output.writeString("V2", this.attachmentsRequestId);
		return output.flush();
	}

	public RevokeFileResponse(final MessageBuffer input) throws Exception {
		super(0x110000B8, input, false);
		this.readFields(input);
	}

	@Override
	public String getTypeName() {
		return "REVOKE_FILE_R";
	}
}
