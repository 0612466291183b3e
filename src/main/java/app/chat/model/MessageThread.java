/*
 * Represents a message together with its comment messages, converting between MessageBuffer data
 * and plain maps. The main message uses the key "message_profile" and the comments use
 * "message_comments" in every read and write path. Buffer constructors share readFromBuffer.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessageThread extends DataModel {
    
    private Message2 message;
    private List<Message2> comments;
    
    public MessageThread() {}
    public MessageThread(MessageBuffer buffer) throws Exception {
        readFromBuffer(buffer);
    }
    private void readFromBuffer(MessageBuffer buffer) {
        try {
            // If the main message cannot be parsed, the exception is dropped and message stays
            // null; the comments are still read.
            this.message = new Message2(buffer, "message_profile", false);
        } catch (Exception ex) {}
        // A blank Message2 serves only as the object the comment-list read is called on.
        this.comments = new Message2().readListMaybeSerialized(buffer, "message_comments", false);
    }

    public MessageThread(Message2 message, List<Message2> comments) {
        this.message = message;
        this.comments = comments;
    }
    /**
     * Reads from the entry under key, either as text loaded into a copy or as that copy's current
     * object.
     */
    public MessageThread(MessageBuffer buffer, String key, boolean isSerialized) throws Exception {
        MessageBuffer tmp = buffer.copy();
        if (isSerialized) {
            tmp.setContent(buffer.readText(key));
        } else {
            tmp.setCurrent(buffer.readObject(key));
        }
        this.readFromBuffer(tmp);
    }    
    public List<Message2> getComments() {
        return comments;
    }

    public Message2 getMessage() {
        return message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof MessageThread) {
            MessageThread that = (MessageThread) other;
            // Comments compare in list order, so reordered comments make two threads unequal.
            return ((this.message == null ? that.message == null : this.message.equals(that.message))
                && (this.comments == null ? that.comments == null : this.comments.equals(that.comments)));
        } else {
            return false;
        }
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(message, comments);
    }

    @Override
    public String toString() {
        String s = "Message : "+message;
        s = s + ", Comments : "+comments;
        return s+"\n";
    }

	public void setComments(List<Message2> comments) {
		this.comments = comments;
	}

	public void setMessage(Message2 message) {
		this.message = message;
	}

    @Override
	public Map<String, Object> toMap() throws Exception {
	    // Only non-null parts are added; comments become a list of maps through
	    // DataModel.toMapList.
	    final Map<String, Object> map = new HashMap<>();
		if (message != null) {
			map.put("message_profile", message.toMap());
		}
		if (comments != null) {
			map.put("message_comments", DataModel.toMapList(comments));
		}
		return map;
	}
    /**
     * The main message is written only when present, but the comment list is converted and written
     * without a null check.
     */
    public void writeToBuffer(final MessageBuffer buffer) throws Exception {
		if (message != null) {
			buffer.writeObject("message_profile", message.toMap());
		}
		buffer.writeCollection("message_comments", DataModel.toMapList(comments));
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
        this.writeToBuffer(buffer);
        return buffer.toString();
    }

    @Override
    public MessageThread parse(MessageBuffer buffer) throws Exception {
        return new MessageThread(buffer);
    }

}
