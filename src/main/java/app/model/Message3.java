/*
 * Holds one message record and converts it to and from a MessageBuffer: its text, sender data,
 * lists of CloudAttachment and Comment entries, a like count, a deleted flag and a free-form
 * userInfo map. Nested objects are read by the User2, BusinessProfile, CloudAttachment and Comment
 * readers with serialized false, so they are read as embedded objects rather than text. The
 * three-argument constructor positions a copy of the parent on a named field, and the one-argument
 * constructor reads from the current object. parseList runs the latter over each list element,
 * while serialize and toMap write the record back out.
 */
package app.model;

import app.api.contract.MessageBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class Message3 {
	private String messageId;
	private String messageDate;
	private String messageText;
	private User2 fromUserData;
	private BusinessProfile fromAppData;
	private ArrayList<CloudAttachment> attachments;
	private ArrayList<Comment> comments;
	private int likes;
	private boolean deleted;
	/**
	 * Initialized empty, so a record with no readable userInfo still writes a map. A successful
	 * read replaces it, possibly with null.
	 */
	private java.util.HashMap<String, Object> userInfo = new java.util.HashMap<String, Object>();
	
	public Message3() {
	
	}

	public Message3(
			String messageId, 
			String messageDate, 
			String messageText, 
			User2 fromUserData, 
			BusinessProfile fromAppData, 
			ArrayList<CloudAttachment> attachments, 
			ArrayList<Comment> comments, 
			int likes, 
			boolean deleted
	) {
		this.messageId = messageId;
		this.messageDate = messageDate;
		this.messageText = messageText;
		this.fromUserData = fromUserData;
		this.fromAppData = fromAppData;
		this.attachments = attachments;
		this.comments = comments;
		this.likes = likes;
		this.deleted = deleted;
	}
	/**
	 * Reads fields by key from the buffer's current object. A failure building either sender
	 * object is caught and leaves that field null. Unlike the three-argument constructor, the two
	 * list parses here are not wrapped in try, so anything they throw stops the whole record, and
	 * parseList then drops it.
	 */
	public Message3(MessageBuffer message) throws Exception {
		messageId = message.readString("messageId", null);
		messageDate = message.readString("messageDate", null);
		messageText = message.readString("messageText", null);
		try {
			fromUserData = new User2(message, "fromUserData", false);
		} catch (Exception exception) {
			;
		}
		try {
			fromAppData = new BusinessProfile(message, "fromAppData", false);
		} catch (Exception exception) {
			;
		}
		attachments = CloudAttachment.parseList(message, "attachments", false);
		comments = Comment.parseList(message, "comments", false);
		// 0 and false are passed as the second arguments, the same values a record built with the
		// no-argument constructor holds.
		likes = message.readIntOr("likes", 0);
		deleted = message.readBoolean("deleted", false);
		// A failed or mistyped userInfo read is ignored, leaving the empty map.
		try {
			userInfo = (HashMap)message.readMap("userInfo");
		} catch (Exception exception) {
			;
		}
	}
	/**
	 * Reads through a copy of the parent. With serialized true the named field's text is parsed
	 * into the copy, and with false the copy is pointed at the nested object. Every nested read is
	 * wrapped in try, so a failure in sender, app data, attachments or comments leaves just that
	 * field null and the rest are still read.
	 */
	public Message3(MessageBuffer parent, String fieldInfo, boolean serialized) throws Exception {
		MessageBuffer message = parent.copy();
		if (serialized) {
			message.setContent(parent.readText(fieldInfo));
		} else {
			message.setCurrent(parent.readObject(fieldInfo)); 
		}
		messageId = message.readString("messageId", null);
		messageDate = message.readString("messageDate", null);
		messageText = message.readString("messageText", null);
		try {
			fromUserData = new User2(message, "fromUserData", false);
		} catch (Exception exception) {
			;
		}
		try {
			fromAppData = new BusinessProfile(message, "fromAppData", false);
		} catch (Exception exception) {
			;
		}
		try {
			attachments = CloudAttachment.parseList(message, "attachments", false);
		} catch (Exception exception) {
			;
		}
		try {
			comments = Comment.parseList(message, "comments", false);
		} catch (Exception exception) {
			;
		}
		likes = message.readIntOr("likes", 0);
		deleted = message.readBoolean("deleted", false);
		try {
			userInfo = (HashMap)message.readMap("userInfo");
		} catch (Exception exception) {
			;
		}
	}
	/**
	 * Returns the messages that parsed, in order, or null when the list field itself cannot be
	 * read. Serialized text keeps its list under the key array. Example: a list of four where one
	 * element throws yields three messages.
	 */
	public static ArrayList<Message3> parseList(MessageBuffer parent, String fieldInfo, boolean serialized) {
		try {
			ArrayList objects;
			if (serialized) {
				MessageBuffer message = parent.copy();
				message.setContent(parent.readText(fieldInfo));
				objects = message.readList("array"); 
			} else {
				objects = parent.readList(fieldInfo); 
			}
			int length = objects.size();
			ArrayList<Message3> messages = new ArrayList<Message3>(length);
			for (int i = 0; i < length; i++) {
				// A fresh copy per element keeps each message's key reads relative to that
				// element.
				MessageBuffer items = parent.copy();
				items.setCurrent(objects.get(i));
				Message3 item = null;
				try {
					item = new Message3(items);
				} catch (Exception exception) {
					;
				}
				if (item != null) messages.add(item);
			}
			return messages;
		} catch (Exception exception) {
			return null;
		}
	}
	/**
	 * Writes into the caller's buffer and returns its text form. Sender and app data are written
	 * only when present, but both lists are always written. Each local list class converts
	 * elements through toMap inside its constructor, which declares Exception, so a failing
	 * element aborts serialize.
	 */
	public String serialize(MessageBuffer parent) throws Exception {
		parent.writeString("messageId", messageId);
		parent.writeString("messageDate", messageDate);
		parent.writeString("messageText", messageText);
		if (fromUserData != null) parent.writeMap("fromUserData", fromUserData.toMap());
		if (fromAppData != null) parent.writeMap("fromAppData", fromAppData.toMap());
		@SuppressWarnings("serial")
		class AttachmentList extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;

			AttachmentList() throws Exception { 
				// A null attachments field is replaced by an empty list, so attachments is written
				// as an empty collection rather than skipped. The comment list below does the
				// same.
				ArrayList<CloudAttachment> attachments = Message3.this.attachments != null ? Message3.this.attachments !=null ? Message3.this.attachments : new ArrayList<CloudAttachment>() : new ArrayList<CloudAttachment>();
				for (CloudAttachment item : attachments) {
					this.add(item.toMap());
				}
			}
		}
		parent.writeCollection("attachments", new AttachmentList());
		@SuppressWarnings("serial")
		class CommentList extends ArrayList<Object> {
			private static final long serialVersionUID = 1L;

			CommentList() throws Exception { 
				ArrayList<Comment> comments = Message3.this.comments != null ? Message3.this.comments !=null ? Message3.this.comments : new ArrayList<Comment>() : new ArrayList<Comment>();
				for (Comment item : comments) {
					this.add(item.toMap());
				}
			}
		}
		parent.writeCollection("comments", new CommentList());
		// likes and deleted are primitives and are always written, as 0 and false when never set.
		parent.writeInt("likes", likes);
		parent.writeBoolean("deleted", deleted);
		parent.writeMap("userInfo", this.userInfo);
		return parent.toString(); 
	}
	/**
	 * Builds a plain map of the present fields, with nested records turned into their own maps.
	 * Unlike serialize, a null attachments or comments list leaves its key out entirely, while
	 * likes and deleted are always put, boxed. Example: a record with only messageId set and likes
	 * 3 maps to messageId, likes 3, deleted false and the empty userInfo.
	 */
	public HashMap<String, Object> toMap() throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (messageId != null) map.put("messageId", messageId);
		if (messageDate != null) map.put("messageDate", messageDate);
		if (messageText != null) map.put("messageText", messageText);
		if (fromUserData != null) map.put("fromUserData", fromUserData.toMap());
		if (fromAppData != null) map.put("fromAppData", fromAppData.toMap());
		if (attachments != null) {
			@SuppressWarnings("serial")
			class AttachmentList extends ArrayList<Object> {
				private static final long serialVersionUID = 1L;

				AttachmentList() throws Exception { 
					ArrayList<CloudAttachment> attachments = Message3.this.attachments != null ? Message3.this.attachments !=null ? Message3.this.attachments : new ArrayList<CloudAttachment>() : new ArrayList<CloudAttachment>();
					for (CloudAttachment item : attachments) {
						this.add(item.toMap());
					}
				}
			}
			map.put("attachments", new AttachmentList());
		}
		if (comments != null) {
			@SuppressWarnings("serial")
			class CommentList extends ArrayList<Object> {
				private static final long serialVersionUID = 1L;

				CommentList() throws Exception { 
					ArrayList<Comment> comments = Message3.this.comments != null ? Message3.this.comments !=null ? Message3.this.comments : new ArrayList<Comment>() : new ArrayList<Comment>();
					for (Comment item : comments) {
						this.add(item.toMap());
					}
				}
			}
			map.put("comments", new CommentList());
		}
		map.put("likes", likes);
		map.put("deleted", deleted);
		// userInfo goes in as the same map object, not a copy.
		if (userInfo != null) map.put("userInfo", userInfo);
		return map; 
	}

	/**
	 * Compares all ten fields, with two nulls counting as equal. The lists are compared element by
	 * element through ArrayList.equals, which relies on CloudAttachment and Comment equality.
	 */
	@Override
	public boolean equals(Object object) {
		boolean result = false;
		
		if (this == object)
			return true;

		if (object instanceof Message3) {
			Message3 other = (Message3) object;
			result = (messageId != null) ? messageId.equals(other.messageId) : (other.messageId == null);
			result = result && ((messageDate != null) ? messageDate.equals(other.messageDate) : (other.messageDate == null));
			result = result && ((messageText != null) ? messageText.equals(other.messageText) : (other.messageText == null));
			result = result && ((fromUserData != null) ? fromUserData.equals(other.fromUserData) : (other.fromUserData == null));
			result = result && ((fromAppData != null) ? fromAppData.equals(other.fromAppData) : (other.fromAppData == null));
			result = result && ((attachments != null) ? attachments.equals(other.attachments) : (other.attachments == null));
			result = result && ((comments != null) ? comments.equals(other.comments) : (other.comments == null));
			result = result && (likes == other.likes);
			result = result && (deleted == other.deleted);
			result = result && ((userInfo != null) ? userInfo.equals(other.userInfo) : (other.userInfo == null));
		}
		return result;
	}
	/**
	 * Hashes the same fields that equals uses, with likes and deleted boxed, so equal messages
	 * hash alike.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(messageId, messageDate, messageText, fromUserData, fromAppData, attachments, comments, likes, deleted, userInfo);
	}
	/**
	 * Nested objects and lists print through their own toString, and the trailing newline ends
	 * each record's line.
	 */
	@Override
	public String toString() {
		String format = "";
		format = format + "MessageId : " + messageId;
		format = format + ", MessageDate : " + messageDate;
		format = format + ", MessageText : " + messageText;
		format = format + ", FromUserData : " + fromUserData;
		format = format + ", FromAppData : " + fromAppData;
		format = format + ", Attachments : " + attachments;
		format = format + ", Comments : " + comments;
		format = format + ", Likes : " + likes;
		format = format + ", Deleted : " + deleted;
		format = format + ", userInfo : " + userInfo;
		format = format + "\n";
		return format;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getMessageDate() {
		return messageDate;
	}
	public void setMessageDate(String messageDate) {
		this.messageDate = messageDate;
	}
	public String getMessageText() {
		return messageText;
	}
	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}
	public User2 getFromUserData() {
		return fromUserData;
	}
	public void setFromUserData(User2 fromUserData) {
		this.fromUserData = fromUserData;
	}
	public BusinessProfile getFromAppData() {
		return fromAppData;
	}
	public void setFromAppData(BusinessProfile fromAppData) {
		this.fromAppData = fromAppData;
	}
	public ArrayList<CloudAttachment> getAttachments() {
		return attachments;
	}
	public void setAttachments(ArrayList<CloudAttachment> attachments) {
		this.attachments = attachments;
	}
	public ArrayList<Comment> getComments() {
		return comments;
	}
	public void setComments(ArrayList<Comment> comments) {
		this.comments = comments;
	}
	public int getLikes() {
		return likes;
	}
	public void setLikes(int likes) {
		this.likes = likes;
	}
	public boolean getDeleted() {
		return deleted;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	/**
	 * Returns the live map rather than a copy. With no setter, edits made through it are what
	 * serialize and toMap write.
	 */
	public java.util.HashMap<String, Object> getUserInfo() {
		return userInfo;
	}
}
