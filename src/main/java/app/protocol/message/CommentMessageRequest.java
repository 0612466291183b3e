package app.protocol.message;

import app.api.contract.MessageBuffer;
import app.event.PhpEvent;
import java.util.List;

/**
 * Comment on a message
 * 
 */
public class CommentMessageRequest extends PhpEvent {
	
	private String messageId;
	private String text;
	private List<String> attachments;
	private String uniqueId;
	/**
	 * A primitive, so a decoded instance with no date holds 0 rather than null.
	 */
	private long date;
	
	/**
	 * Create an untyped instance of CommentMessageRequest for decoding
	 */
	public CommentMessageRequest() {
		super(536870950, false);
	}

	/**
	 * Decode all fields from the specified message buffer
	 * 
	 * @param buffer message buffer
	 * @throws Exception if any field could not be read
	 */
	@SuppressWarnings("all")
	private void decodeFields(final MessageBuffer buffer) throws Exception {
		this.messageId = buffer.readString("message", null);
		this.text = buffer.readString("text", null);
		// A failure while reading the list is caught and leaves attachments null, while the
		// remaining fields still decode.
		try { this.attachments = buffer.readStringList("attachments", false);} catch (Exception e) {}
		this.uniqueId = buffer.readString("unique_id", null);
		// 0L is given as the fallback, so a missing date becomes 0.
		this.date = buffer.readLongOr("date", 0L);
	}

	/**
	 * Retrieve the list of attachments of the comment
	 * 
	 * @return message attachments
	 */
	public List<String> getAttachments() {
		// Returns the stored list itself, so changes made by the caller affect the next writeTo.
		return attachments;
	}

	/**
	 * Retrieve the date of the comment
	 * 
	 * @return comment date
	 */
	public long getDate() {
		return date;
	}

	/**
	 * Retrieve the id of the message
	 * 
	 * @return message id
	 */
	public String getMessageId() {
		return messageId;
	}

	/**
	 * Retrieve the text of the comment
	 * 
	 * @return message text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Retrieve the unique identifier of the comment
	 * 
	 * @return unique id
	 */
	public String getUniqueId() {
		return uniqueId;
	}

	/**
	 * Set the list of attachments of the comment
	 * 
	 * @param attachments message attachments
	 */
	public void setAttachments(List<String> attachments) {
		this.attachments = attachments;
	}

	/**
	 * Set the date of the comment
	 * 
	 * @param date comment date
	 */
	public void setDate(long date) {
		this.date = date;
	}

	/**
	 * Set the id of the message
	 * 
	 * @param messageId message id
	 */
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * Set the text of the comment
	 * 
	 * @param text message text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Set the unique identifier of the comment
	 * 
	 * @param uniqueId unique id
	 */
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * Encode this instance to the specified message buffer
	 * 
	 * @param buffer target message buffer
	 * @return number of bytes written
	 */
	@Override
	public int writeTo(MessageBuffer buffer) throws Exception {
		writeCommonFields(buffer);
		buffer.writeString("message", messageId);
		buffer.writeString("text", text);
		// Written under the same key decodeFields reads. The list may be null after a failed
		// decode or a null constructor argument.
		buffer.writeCollection("attachments", attachments);
		buffer.writeString("unique_id", uniqueId);
		buffer.writeLong("date", date);
		return buffer.flush();
	}

	/**
	 * Create an instance by decoding it from the specified message buffer
	 * 
	 * @param buffer message buffer containing an encoded instance
	 * @throws Exception if the instance could not be decoded correctly
	 */
	public CommentMessageRequest(MessageBuffer buffer) throws Exception {
		super(536870950, buffer, false);
		decodeFields(buffer);
	}

	/**
	 * Create an instance with the specified field values
	 * 
	 * @param messageId   message id
	 * @param text        message text
	 * @param attachments message attachments
	 * @param uniqueId    unique id
	 * @param date        comment date
	 */
	public CommentMessageRequest(String messageId, String text, List<String> attachments, String uniqueId, long date) {
		super(536870950, false);
		this.messageId = messageId;
		this.text = text;
		// Stores the caller's list, not a copy, so later changes to it show up when encoding.
		this.attachments = attachments; 
		this.uniqueId = uniqueId;
		this.date = date;
	}

	/**
	 * Retrieve the name of this event type
	 * 
	 * @return "COMMENT_MESSAGE"
	 */
	@Override
	public String getTypeName() {
		return "COMMENT_MESSAGE";
	}

}
