/*
 * Wraps one Message2 under the wire key "message_profile". readFields fills it from a
 * MessageBuffer, and writeFields, toMap or serialize write it back out. A missing or unbuildable
 * message leaves the field null, and then writeFields and toMap both leave the key out.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageProfileNotification  extends DataModel {

	private Message2 messageProfile;
	
	public MessageProfileNotification() {
	}
	
	/**
	 * The try covers only the Message2 constructor. Its exception is dropped, so parsing yields an
	 * object with a null messageProfile instead of throwing.
	 */
	private void readFields(MessageBuffer api) {
		try {
			messageProfile = new Message2(api, "message_profile", false);
		}catch(Exception ex) {}
	}
	
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object instanceof MessageProfileNotification) {
			MessageProfileNotification that = (MessageProfileNotification)object;
			return (this.messageProfile == null ? that.messageProfile == null : this.messageProfile.equals(that.messageProfile));
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return Objects.hash(messageProfile);
	}
	
	@Override
	public Map<String, Object> toMap() throws Exception {
		Map<String, Object> ret = new HashMap<>();
		if (messageProfile != null) {
			ret.put("message_profile", messageProfile.toMap());
		}

		return ret;
	}

	
	@Override
	public String serialize(MessageBuffer buffer) throws Exception {
		writeFields(buffer);
		return buffer.toString();
	}
	
	@Override
	public MessageProfileNotification parse(MessageBuffer buffer) throws Exception {
		return new MessageProfileNotification(buffer);
	}
	
	public Message2 getMessageProfile() {
		return messageProfile;
	}
	
	@Override
	public String toString() {
		// Labels the value "Message" and ends with a newline. A null profile prints as "null".
		return "Message : " + messageProfile + "\n";
	}
	
	public void writeFields(final MessageBuffer api) throws Exception {
		if (messageProfile != null) {
			api.writeMap("message_profile", messageProfile.toMap());
		}
	}
	
	public void setMessageProfile(Message2 param) {
		messageProfile = param;
	}

	public MessageProfileNotification(MessageBuffer api) throws Exception {
		this.readFields(api);
	}
	
	/**
	 * Parses from a copy of api. When withSerialization is true, the named field's text becomes
	 * the copy's content; otherwise the field's object becomes its current node.
	 */
	public MessageProfileNotification(MessageBuffer api, String fieldName, boolean withSerialization) throws Exception {
		MessageBuffer abuff = api.copy();
		if (withSerialization) {
			abuff.setContent(api.readText(fieldName));
		}else {
			abuff.setCurrent(api.readObject(fieldName));
		}
		readFields(abuff);
	}
	
	public MessageProfileNotification(Message2 messages) {
		this.messageProfile = messages; 
	}
}
