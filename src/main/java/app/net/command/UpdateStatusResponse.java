/*
 * Response event carrying four strings under keys V1 to V4: an updated-contacts count kept as
 * text, a message id, a message date and a unique id. writeTo emits them in that order after the
 * superclass data, and readFields reads them back by the same keys. The hadAttachments flag is
 * held only in memory, since neither method touches it, so a decoded response reports false.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.ScriptEvent;

public class UpdateStatusResponse extends ScriptEvent {
  /**
   * The count is held as a String, so callers must parse it if they need a number.
   */
  private String updatedContactsNum, messageId, messageDate, uniqueId;
  private boolean hadAttachments;

  public UpdateStatusResponse() {
    super(0x11000034, false);
  }

  private void readFields(final MessageBuffer b) throws Exception {
    // These keys must stay in step with writeTo: V1 is the count, V2 the id, V3 the date and V4
    // the unique id.
    updatedContactsNum = b.readString("V1", null);
		messageId = b.readString("V2", null);
		messageDate = b.readString("V3", null);
		uniqueId = b.readString("V4", null);
  }

	public boolean getHadAttachments() {
		return hadAttachments;
	}

  public String getMessageDate() {
    return messageDate;
  }

	public String getMessageId() {
		return messageId;
	}

  public String getUniqueId() {
    return uniqueId;
  }

  public String getUpdatedContactsNum() {
    return updatedContactsNum;
  }

	public void setHadAttachments(final boolean hadAttachments) {
		this.hadAttachments = hadAttachments;
	}

  public void setMessageDate(final String messageDate) {
  	this.messageDate = messageDate;
  }

	public void setMessageId(final String msgId) {
		this.messageId = msgId;
	}

  public void setUniqueId(final String uniqueId) {
  	this.uniqueId = uniqueId;
  }

  public void setUpdatedContactsNum(final String updatedContactsNum) {
  	this.updatedContactsNum = updatedContactsNum;
  }

  @Override
  public int writeTo(final MessageBuffer b) throws Exception {
    // Superclass data is written first, matching the buffer constructor, which reads it before
    // calling readFields.
    super.writeTo(b);
    b.writeString("V1", updatedContactsNum);
		b.writeString("V2", messageId);
		b.writeString("V3", messageDate);
		b.writeString("V4", uniqueId);
    return b.flush();
  }

  public UpdateStatusResponse(final MessageBuffer b) throws Exception {
    super(0x11000034, b, false);
    this.readFields(b);
  }

	@Override
	public String getTypeName() {
  	return "UPDATE_STATUS_R";
	}
}
