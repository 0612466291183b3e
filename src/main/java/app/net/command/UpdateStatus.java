package app.net.command;

import java.util.ArrayList;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;
import app.model.Attachment;

/**
 * Status update request. Only the text, unique id and attachment ids are written; attachments and
 * msgDate are never sent.
 */
public class UpdateStatus extends PhpEvent {

	private String msgText;
	private String msgUniqueId;
	private ArrayList<Attachment> attachments;
	private ArrayList<String> attachmentIds;
	private long msgDate;

	public UpdateStatus() {
		super(0x11000033, false);
	}

	private void readFields(final MessageBuffer input) throws Exception {
	    this.msgText = input.readString("msgText", null);
	    this.msgUniqueId = input.readString("msgUniqueId", null);
	    // Only the attachment ids are transmitted under "attachments"
		this.attachmentIds = input.readStringList("attachments", false);
	}

	/**
	 * @return A List of attachment ids
	 */
	public ArrayList<String> getAttachmentIds() {
		return this.attachmentIds;
	}

	/**
	 * @return The attachments
	 */
	public ArrayList<Attachment> getAttachments() {
		// Null when this event was read from a buffer, since only the ids are transmitted.
		return this.attachments;
	}

	/**
	 * @return The message date
	 */
	public long getMsgDate() {
		// 0 when this event was read from a buffer, since the date is not transmitted.
		return this.msgDate;
	}

	/**
	 * @return The status text
	 */
	public String getMsgText() {
		return this.msgText;
	}

	/**
	 * @return Status unique id
	 */
	public String getMsgUniqueId() {
		return this.msgUniqueId;
	}

	/**
	 * @param attachmentIds A List of attachment ids
	 */
	public void setAttachmentIds(final ArrayList<String> attachmentIds) {
		this.attachmentIds = attachmentIds;
	}

	/**
	 * @param attachments The attachments
	 */
	public void setAttachments(final ArrayList<Attachment> attachments) {
		this.attachments = attachments;
	}

	/**
	 * @param msgDate The message date
	 */
	public void setMsgDate(final long msgDate) {
		this.msgDate = msgDate;
	}

	/**
	 * @param msgText The status text
	 */
	public void setMsgText(final String msgText) {
		this.msgText = msgText;
	}

	/**
	 * @param uniqueId Status unique id
	 */
	public void setMsgUniqueId(final String uniqueId) {
		this.msgUniqueId = uniqueId;
	}

	@Override
	public String buildUrl(String host) {
		return host + "/commands/updateStatus.php";
	}

	@Override
	public int writeTo(final MessageBuffer output) throws Exception {
		super.writeTo(output);
		output.writeString("msgText", this.msgText);
		output.writeString("msgUniqueId", this.msgUniqueId);
		output.writeCollection("attachments", this.attachmentIds);
		return output.flush();
	}

	/**
	 * attachments and attachmentIds are stored separately. Nothing here keeps them in step, and
	 * only the ids are written.
	 */
	public UpdateStatus(final String msgText, final String uniqueId,
	        final ArrayList<Attachment> attachments,
	        final ArrayList<String> attachmentIds, final long msgDate) {
		super(0x11000033, false);
		this.msgText = msgText;
		this.msgUniqueId = uniqueId;
		this.attachments = attachments;
		this.attachmentIds = attachmentIds;
		this.msgDate = msgDate;
	}

	public UpdateStatus(final MessageBuffer input) throws Exception {
		super(0x11000033, input, false);
		this.readFields(input);
	}

	@Override
	public String getTypeName() {
		return "UPDATE_STATUS";
	}
}
