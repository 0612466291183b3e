/*
 * Request sent to the commands/commentMessage.php path. It can be built from its four-argument
 * constructor or read back from a buffer. writeTo writes the superclass part first. It then writes
 * the message id, the comment text and the comment unique id under the keys SBMessageId, comment
 * and commentUniqueId. readFields reads the same three keys, so renaming a key in one method
 * without the other breaks the round trip.
 */
package app.net.command;

import app.api.contract.MessageBuffer;
import app.api.contract.PhpEvent;

public class CommentMessageRequest extends PhpEvent {
	private String sbMessageId;
	private String comment;
	private String commentUniqueId;
	private long commentDate;

	public String getTypeName() {
		return "COMMENT_MESSAGE";
	}

	public CommentMessageRequest() {
		super(285212771, false);
	}

	private void readFields(MessageBuffer in) throws Exception {
		this.sbMessageId = in.readString("SBMessageId", null);
		this.comment = in.readString("comment", null);
		this.commentUniqueId = in.readString("commentUniqueId", null);
	}

	public String getComment() {
		return this.comment;
	}

	public long getCommentDate() {
		return this.commentDate;
	}

	public String getSbMessageId() {
		return this.sbMessageId;
	}

	public String getCommentUniqueId() {
		return this.commentUniqueId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentDate(long commentDate) {
		this.commentDate = commentDate;
	}

	public void setSbMessageId(String sbMessageId) {
		this.sbMessageId = sbMessageId;
	}

	public void setCommentUniqueId(String uniqueId) {
		this.commentUniqueId = uniqueId;
	}

	/**
	 * The path is plainly appended with no separator handling. A base of "/api" yields
	 * "/api/commands/commentMessage.php", while a base ending in a slash yields a doubled slash.
	 */
	public String buildUrl(String baseUrl) {
		return baseUrl + "/commands/commentMessage.php";
	}

	public int writeTo(MessageBuffer out) throws Exception {
        super.writeTo(out);
        out.writeString("SBMessageId", this.sbMessageId);
        out.writeString("comment", this.comment);
        out.writeString("commentUniqueId", this.commentUniqueId);
        return out.flush();
    }

	public CommentMessageRequest(String sbMessageId, String comment, String uniqueId, long commentDate) {
		super(285212771, false);
		this.sbMessageId = sbMessageId;
		this.comment = comment;
		this.commentUniqueId = uniqueId;
		this.commentDate = commentDate;
	}

	public CommentMessageRequest(MessageBuffer in) throws Exception {
		super(285212771, in, false);
		this.readFields(in);
	}
}
