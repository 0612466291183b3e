/*
 * Wraps one Message2 under the key message_profile, so a message travels as a single nested object
 * in a MessageBuffer or map. Equality and hashing follow only that wrapped message. Without it,
 * the map is empty and nothing is written.
 */
package app.chat.model;

import app.api.contract.DataModel;
import app.api.contract.MessageBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MessageInfo extends DataModel {
    private Message2 messageProfile;

    public MessageInfo() { }

	/**
	 * If reading the nested message throws, the error is discarded and messageProfile stays null
	 * rather than failing the whole parse.
	 */
	private void readFields(MessageBuffer buffer) {
		try {this.messageProfile  = new Message2(buffer, "message_profile", false);} 
		catch (Exception e) {}
	}

    @Override
	public boolean equals(Object object) {
    	if (this == object) {
            return true;
        }
        if (object instanceof MessageInfo) {
            MessageInfo other = (MessageInfo) object;
            return (this.messageProfile == null ? other.messageProfile == null : this.messageProfile.equals(other.messageProfile));
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageProfile);
    }

    @Override
    public Map<String,Object> toMap() throws Exception {
    	Map<String,Object> map = new HashMap<>();
		if (this.messageProfile != null)
			map.put("message_profile", this.messageProfile.toMap());
		return map;
    }

    @Override
    public String serialize(MessageBuffer buffer) throws Exception {
    	this.writeFields(buffer);
    	return buffer.toString();
    }

    @Override
	public MessageInfo parse(MessageBuffer buffer) throws Exception {
        return new MessageInfo(buffer);
	}

	public Message2 getMessageProfile() {
		return messageProfile;
	}

    @Override
	public String toString() {
		String str = "Message : " + this.messageProfile;
		str += "\n";
		return str;
	}

	/**
	 * Stores the message as its toMap form. Nothing is written when it is null, so a missing
	 * message is still missing after a round trip.
	 */
	public void writeFields(final MessageBuffer buffer) throws Exception {
		if (this.messageProfile != null)
			buffer.writeObject("message_profile", this.messageProfile.toMap());
	}

    public void setMessageProfile(Message2 message) {
    	this.messageProfile = message;
    }

    public MessageInfo(MessageBuffer buffer) throws Exception {
        this.readFields(buffer);
	}
	
    /**
     * Selects the value under key, parsed from text when serialized is true or taken as an
     * embedded object otherwise. The message is then read from a copy of the buffer set to that
     * value.
     */
    public MessageInfo(MessageBuffer buffer, String key, boolean serialized) throws Exception {
    	MessageBuffer subBuffer = buffer.copy();

        if (serialized)
            subBuffer.setContent(buffer.readText(key));
        else
            subBuffer.setCurrent(buffer.readObject(key));

        this.readFields(subBuffer);
    }

	public MessageInfo(Message2 messageProfile) {
        this.messageProfile = messageProfile;
    }
    
}
