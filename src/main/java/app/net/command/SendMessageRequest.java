/*
 * Request event for the sendUnicastMsg.php command path. It carries a target code, message text, a
 * unique id, attachment id strings and a long date. It also holds a list of Attachment objects,
 * but only attachmentIds goes through writeTo and readFields, so a request decoded from a buffer
 * has a null attachments list.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;
import app.model.Attachment;

import java.util.ArrayList;

public class SendMessageRequest extends PhpEvent {
	private String sbCode;
  private String msgText;
	private String msgUniqueId;
  /**
   * Kept in memory only; attachmentIds is the form that is written and read.
   */
  private ArrayList<Attachment> attachments;
  /**
   * Written and read under the key "attachments", even though the field is named attachmentIds.
   */
  private ArrayList<String> attachmentIds;
	/**
	 * readFields passes 0 as the alternative when reading this long.
	 */
	private long msgDate;
	
  public SendMessageRequest() {
		super(0x11000019, false);
	}

  private void readFields(final MessageBuffer b) throws Exception {
    // The code field uses the key SBCode, in capitals, for both reading and writing.
    sbCode = b.readString("SBCode", null);
    msgText = b.readString("msgText", null);
		msgUniqueId = b.readString("msgUniqueId", null);
		attachmentIds = b.readStringList("attachments", false);
		msgDate = b.readLongOr("msgDate", 0l);
  }

  public ArrayList<String> getAttachmentIds() {
  	return attachmentIds;
  }

  public ArrayList<Attachment> getAttachments() {
  	return attachments;
  }

  public long getMsgDate() {
  	return msgDate;
  }

  public String getMsgText() {
  	return msgText;
  }

  public String getSbCode() {
  	return sbCode;
  }

  public String getMsgUniqueId() {
  	return msgUniqueId;
  }

  public void setAttachmentIds(final ArrayList<String> attachmentIds) {
  	this.attachmentIds = attachmentIds;
  }

  public void setAttachments(final ArrayList<Attachment> attachments) {
  	this.attachments = attachments;
  }

  public void setMsgDate(final long msgDate) {
  	this.msgDate = msgDate;
  }

  public void setMsgText(final String msgText) {
  	this.msgText = msgText;
  }

  public void setSbCode(final String sBCode) {
  	this.sbCode = sBCode;
  }

  public void setMsgUniqueId(final String uniqueId) {
  	this.msgUniqueId = uniqueId;
  }

  @Override
  public String getTypeName() {
    return "SEND_MESSAGES_TO_USER";
  }

  @Override
  public String buildUrl(String baseUrl) {
    return baseUrl + "/commands/sendUnicastMsg.php";
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    // Field order after the superclass data is SBCode, msgText, msgUniqueId, attachments, msgDate,
    // the same order readFields uses.
    super.writeTo(b);
    b.writeString("SBCode", sbCode);
    b.writeString("msgText", msgText);
		b.writeString("msgUniqueId", msgUniqueId);
		b.writeCollection("attachments", attachmentIds);
		b.writeLong("msgDate", msgDate);
    return b.flush();
  }

  /**
   * Takes both the Attachment objects and their id strings; only the ids are serialized.
   */
  public SendMessageRequest(final String sBCode, final String msgText, final String uniqueId, final ArrayList<Attachment> attchs, final ArrayList<String> attachmentsIds, final long msgDate) {
    super(0x11000019, false);
    this.sbCode = sBCode;
    this.msgText = msgText;
    this.msgUniqueId = uniqueId;
    this.attachments = attchs;
    this.attachmentIds = attachmentsIds;
		this.msgDate = msgDate;
  }

  public SendMessageRequest(final MessageBuffer b) throws Exception {
    super(0x11000019, b, false);
    this.readFields(b);
  }
}
